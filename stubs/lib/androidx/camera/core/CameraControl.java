// Stand-in for androidx.camera.core.CameraControl of CameraX (not served by any registry; the camera is a device):
// the controls of a bound camera (torch, zoom, focus); the stand-in camera applies them at once.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    ListenableFuture<Void> setZoomRatio(float ratio);

    ListenableFuture<Void> setLinearZoom(float linearZoom);

    ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action);
}
