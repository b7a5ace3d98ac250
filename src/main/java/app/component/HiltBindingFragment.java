/*
 * Injects each fragment built on it from the graph once it is attached, and gives it a context
 * wrapper tied to the fragment. Both onAttach overloads build the wrapper and call inject(), and
 * getContext and onGetLayoutInflater hand that wrapper out. componentManager lazily creates the
 * FragmentComponentManager whose component inject() casts to FragmentInjector, and view models are
 * made by the graph's factory.
 */
package app.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.base.BaseBindingFragment;
import fragments.FragmentInjector;

/**
 * Hilt base shared by the fragments' named bases (BaseFragment, BaseBindingFragment2 ...): the
 * fragment is injected from its activity's component when it is attached, and its
 * {@code by viewModels()} go through the graph's view-model factory. The host activity must be
 * one of the graph's (a {@link HiltBindingActivity} or one of the generated bases).
 *
 * @param <T> the fragment's binding class
 */
public abstract class HiltBindingFragment<T extends ViewDataBinding> extends BaseBindingFragment<T>
        implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    /**
     * Read once from the app's flag; when it is true, getContext keeps returning the wrapper even
     * after the fragment is detached.
     */
    private boolean disableGetContextFix;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Both onAttach overloads can run for one attach, since the framework's onAttach(Context)
     * forwards to the deprecated onAttach(Activity) when a host activity exists. This flag keeps
     * the second call from injecting again.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Built only on the first attach; later calls keep using the first wrapper.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is detached, as the framework does, unless the fix is
        // disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a wrapper context lets views inflated for this fragment reach
        // the fragment's component through their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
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
            ((FragmentInjector) generatedComponent()).injectFragment(this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
