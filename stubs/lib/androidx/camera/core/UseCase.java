// Stand-in for androidx.camera.core.UseCase of CameraX (not served by any registry; the camera is a device):
// something a camera is bound for; the provider attaches and detaches it.
package androidx.camera.core;

public abstract class UseCase {
    private Camera camera;

    public Camera getCamera() {
        return camera;
    }

    void attach(Camera camera) {
        this.camera = camera;
        onAttached();
    }

    void detach() {
        camera = null;
        onDetached();
    }

    /** Called by the provider when the use case is bound / unbound. */
    public static void bind(UseCase useCase, Camera camera) {
        if (camera == null) {
            useCase.detach();
        } else {
            useCase.attach(camera);
        }
    }

    protected void onAttached() {
    }

    protected void onDetached() {
    }
}
