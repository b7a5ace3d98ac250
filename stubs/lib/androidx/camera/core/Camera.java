// Stand-in for androidx.camera.core.Camera of CameraX (not served by any registry; the camera is a device):
// the camera a use case is bound to.
package androidx.camera.core;

public interface Camera {
    CameraSelector getCameraSelector();

    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
