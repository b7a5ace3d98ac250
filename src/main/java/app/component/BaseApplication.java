package app.component;

import android.app.Application;

import com.talberio.CloudApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link CloudApplication}: holds the application's component (built from
 * {@link Components} on first use) and injects the application's fields from it in
 * {@link #onCreate()}, before the subclass's own start-up code runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> Components.builder()
                    .applicationModule(new ApplicationContextModule(BaseApplication.this))
                    .build());

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ApplicationComponent) generatedComponent()).injectApplication(UnsafeCasts.<CloudApplication>unsafeCast(this));
        }
    }
}
