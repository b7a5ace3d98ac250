// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider of CameraX (not served by any registry; the
// camera is a device). A plain camera that is always there: binds use cases to a lifecycle owner and unbinds
// them when it is destroyed.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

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
        Camera camera = new Camera() {
            @Override
            public CameraSelector getCameraSelector() {
                return selector;
            }
        };
        final List<UseCase> mine = new ArrayList<>();
        for (UseCase useCase : useCases) {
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
}
