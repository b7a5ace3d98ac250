package app.component;

import com.talberio.CloudApplication;
import com.talberio.utils.CloudUtil;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import app.repository.MainRepository;
import okhttp3.OkHttpClient;

/**
 * Application-wide component of the graph (built in {@link Components}, held by
 * {@link BaseApplication}): injects {@link CloudApplication}, serves the entry points the app reads
 * from the application and builds the retained components of the activities.
 */
public abstract class ApplicationComponent implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        CloudUtil.ApiServiceProvider, CloudUtil.MainRepositoryProvider {

    public abstract void injectApplication(CloudApplication cloudApplication);

    public abstract OkHttpClient getService();

    public abstract MainRepository getRequestFactory();

    @Override
    public OkHttpClient httpClient() {
        return getService();
    }

    @Override
    public MainRepository mainRepository() {
        return getRequestFactory();
    }
}
