// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider of CameraX (not served by any registry; the
// camera is a device). A plain camera that is always there: binds use cases to a lifecycle owner and unbinds
// them when it is destroyed.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.TorchState;
import androidx.camera.core.ZoomState;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one provider for the process and a list of bound use cases. bindToLifecycle attaches each
 * new use case to a fresh PlainCamera and registers an observer that unbinds those use cases when
 * the owner is destroyed; unbind and unbindAll detach them through UseCase.bind. getInstance
 * completes at once here, unlike CameraX, which initializes asynchronously. Any selector gets a
 * camera here, whereas CameraX throws when no camera matches.
 */
public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        return Futures.immediateFuture(instance);
    }

    public Camera bindToLifecycle(final LifecycleOwner owner, final CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        Camera camera = new PlainCamera(selector);
        final List<UseCase> mine = new ArrayList<>();
        for (UseCase useCase : useCases) {
            // A use case already in the list is skipped silently, even if it was bound to another
            // owner, where CameraX throws IllegalStateException.
            if (useCase == null || bound.contains(useCase)) {
                continue;
            }
            bound.add(useCase);
            mine.add(useCase);
            UseCase.bind(useCase, camera);
        }
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                unbind(mine.toArray(new UseCase[0]));
            }
        });
        return camera;
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (bound.remove(useCase)) {
                UseCase.bind(useCase, null);
            }
        }
    }

    public void unbindAll() {
        unbind(bound.toArray(new UseCase[0]));
    }

    /**
     * The plain camera: no flash unit and a fixed 1x lens (no zoom range); focus requests complete at once.
     */
    private static final class PlainCamera implements Camera, CameraControl, CameraInfo {
        private static final float MIN_ZOOM = 1f;
        private static final float MAX_ZOOM = 1f;

        private final CameraSelector selector;
        private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
        private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(zoom(MIN_ZOOM));

        PlainCamera(CameraSelector selector) {
            this.selector = selector;
        }

        private static ZoomState zoom(final float ratio) {
            return new ZoomState() {
                @Override
                public float getZoomRatio() {
                    return ratio;
                }

                @Override
                public float getMaxZoomRatio() {
                    return MAX_ZOOM;
                }

                @Override
                public float getMinZoomRatio() {
                    return MIN_ZOOM;
                }

                @Override
                public float getLinearZoom() {
                    return MAX_ZOOM == MIN_ZOOM ? 0f : (ratio - MIN_ZOOM) / (MAX_ZOOM - MIN_ZOOM);
                }
            };
        }

        @Override
        public CameraSelector getCameraSelector() {
            return selector;
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torchState;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoomState;
        }

        @Override
        public boolean hasFlashUnit() {
            return false;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            return Futures.immediateFailedFuture(new IllegalStateException("No flash unit"));
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            if (ratio < MIN_ZOOM || ratio > MAX_ZOOM) {
                return Futures.immediateFailedFuture(new IllegalArgumentException(
                        "Requested zoomRatio " + ratio + " is not within valid range [" + MIN_ZOOM + " , " + MAX_ZOOM + "]"));
            }
            zoomState.postValue(zoom(ratio));
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            if (linearZoom < 0f || linearZoom > 1f) {
                return Futures.immediateFailedFuture(new IllegalArgumentException(
                        "Requested linearZoom " + linearZoom + " is not within valid range [0..1]"));
            }
            return setZoomRatio(MIN_ZOOM + linearZoom * (MAX_ZOOM - MIN_ZOOM));
        }

        @Override
        public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
            // Completes at once with null and runs no focus sweep.
            return Futures.immediateFuture(null);
        }
    }
}
