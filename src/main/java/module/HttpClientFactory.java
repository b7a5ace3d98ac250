package module;

import api.BaseUrlInterceptor;
import api.HeaderInterceptor;
import api.TimeoutInterceptor;
import okhttp3.OkHttpClient;

/**
 * Provides the OkHttp client of the API: the request headers (token, ticket, client version), the
 * switch of the placeholder host to the platform's {@code finalBaseUrl}, and the per-call
 * {@code @Timeout}.
 */
public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static OkHttpClient provide(HeaderInterceptor headerInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(new BaseUrlInterceptor())
                .addInterceptor(new TimeoutInterceptor())
                .build();
    }
}
