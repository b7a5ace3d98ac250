package module;

import api.TrialApiService;
import retrofit2.Retrofit;

/**
 * Provides the app's REST service, built by Retrofit.
 */
public final class TrialApiServiceFactory {
    private TrialApiServiceFactory() {
    }

    public static TrialApiService provide(Retrofit retrofit) {
        return retrofit.create(TrialApiService.class);
    }
}
