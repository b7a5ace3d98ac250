// Stand-in for androidx.camera.core.TorchState of CameraX (not served by any registry; the camera is a device):
// the values CameraInfo.getTorchState() holds.
package androidx.camera.core;

public final class TorchState {
    public static final int OFF = 0;

    private TorchState() {
    }
}
