package app.component;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component of the graph that outlives an activity's configuration changes (built in
 * {@link Components}): it builds the activity components and holds the retained lifecycle.
 */
public abstract class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent,
        GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
}
