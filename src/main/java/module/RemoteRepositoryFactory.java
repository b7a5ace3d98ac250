package module;

import api.RemoteRepository;
import api.TrialApiService;

/**
 * Provides the repository that calls the REST service.
 */
public final class RemoteRepositoryFactory {
    private RemoteRepositoryFactory() {
    }

    public static RemoteRepository provide(TrialApiService service) {
        return new RemoteRepository(service);
    }
}
