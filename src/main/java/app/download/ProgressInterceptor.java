/*
 * Lets each request proceed, then swaps the response body for a ProgressResponseBody tagged with
 * the request URL, so reading the body reports byte progress to the listener.
 */
package app.download;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {

    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(chain.request().url().toString(), originalResponse.body(), listener))
                .build();
    }

}
