// Stand-in for androidx.camera.core.CameraInfo of CameraX (not served by any registry; the camera is a device):
// what a bound camera reports: torch and zoom state as LiveData, whether it has a flash.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<Integer> getTorchState();

    LiveData<ZoomState> getZoomState();

    boolean hasFlashUnit();
}
