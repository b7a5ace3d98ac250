package app.component;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component of the graph behind one view model (built in {@link Components}): it holds the
 * providers of the app's view models, looked up by class name.
 */
public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
        GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
}
