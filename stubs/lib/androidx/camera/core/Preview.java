// Stand-in for androidx.camera.core.Preview of CameraX (not served by any registry; the camera is a device):
// when bound, asks its surface provider (e.g. a PreviewView) for a surface; no frames are produced.
package androidx.camera.core;

import android.util.Size;

public final class Preview extends UseCase {

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        private Size resolution = new Size(640, 480);

        public Builder setTargetResolution(Size resolution) {
            this.resolution = resolution;
            return this;
        }

        public Preview build() {
            return new Preview(resolution);
        }
    }

    private final Size resolution;
    private SurfaceProvider surfaceProvider;
    private SurfaceRequest request;

    private Preview(Size resolution) {
        this.resolution = resolution;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        if (getCamera() != null) {
            requestSurface();
        }
    }

    @Override
    protected void onAttached() {
        requestSurface();
    }

    @Override
    protected void onDetached() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void requestSurface() {
        if (surfaceProvider != null) {
            if (request != null) {
                request.cancel();
            }
            request = new SurfaceRequest(resolution, getCamera());
            surfaceProvider.onSurfaceRequested(request);
        }
    }
}
