/*
 * Gives every screen built on it injection from the graph and Hilt view models. The constructor
 * hooks inject() to the context-available event, and componentManager lazily creates the
 * ActivityComponentManager that generatedComponent reads. onCreate prepares the saved-state holder
 * that the screen's view models share, and onDestroy clears it.
 */
package app.component;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.base.BaseBindingActivity;
import injectors.ActivityInjector;

/**
 * Hilt base shared by the screens' named bases (BaseSplashActivity, HiltCaseTrialActivity, ...):
 * the activity is injected from the application's graph as soon as its context is available, and
 * its {@code by viewModels()} go through the graph's view-model factory.
 *
 * @param <T> the screen's binding class
 */
public abstract class HiltBindingActivity<T extends ViewDataBinding> extends BaseBindingActivity<T>
        implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * volatile so that a thread taking the unlocked fast path in componentManager sees a fully
     * built manager, never a half-published one.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject so that a second call, from a subclass or a repeated context event, does not
     * set the fields twice.
     */
    private boolean injected = false;

    protected HiltBindingActivity(int layoutId) {
        super(layoutId);
        // Injection therefore happens as soon as the activity has a context, ahead of the
        // subclass's own onCreate code.
        addOnContextAvailableListener(context -> inject());
    }

    private void initSavedStateHandleHolder() {
        // Skipped when the application holds no generated component; the holder then stays null,
        // which onDestroy's null check allows for. An invalid holder is given the default creation
        // extras so that view models can read saved state.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent()).injectActivity(this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
