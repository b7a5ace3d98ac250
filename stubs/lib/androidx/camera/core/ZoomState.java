// Stand-in for androidx.camera.core.ZoomState of CameraX (not served by any registry; the camera is a device):
// the zoom of a camera, as a ratio and as a linear value 0..1 between its min and max ratio.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getLinearZoom();
}
