// Stand-in for androidx.camera.core.SurfaceRequest of CameraX (not served by any registry; the camera is a
// device): a bound preview asks its surface provider for somewhere to draw frames of this size.
package androidx.camera.core;

import android.util.Size;

public final class SurfaceRequest {
    private final Size resolution;
    private final Camera camera;
    private boolean cancelled;

    public SurfaceRequest(Size resolution, Camera camera) {
        this.resolution = resolution;
        this.camera = camera;
    }

    public Size getResolution() {
        return resolution;
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void cancel() {
        cancelled = true;
    }
}
