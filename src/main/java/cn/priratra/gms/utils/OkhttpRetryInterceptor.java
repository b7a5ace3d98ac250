/*
 * OkHttp interceptor that resends a request after an unsuccessful response, pausing retryInterval
 * milliseconds between attempts. Settings come from a Builder whose defaults are 3 retries and 200
 * ms.
 */
package cn.priratra.gms.utils;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpRetryInterceptor implements Interceptor {
    private long retryInterval;
    /**
     * Public and mutable, so a change affects later intercept calls.
     */
    public int executionCount;

    /**
     * Package-private, so other code builds instances through Builder.
     */
    OkhttpRetryInterceptor(Builder builder) {
        this.executionCount = builder.executionCount;
        this.retryInterval = builder.retryInterval;
    }

    public long getRetryInterval() {
        return retryInterval;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        int retryNum = 0;
        // Because of <=, executionCount 3 allows retries 0 through 3: four resends and five
        // attempts in total; 0 allows one resend, and a negative value allows none.
        for (; !response.isSuccessful() && retryNum <= executionCount; retryNum++) {
            String upgradeHeader = response.header("Upgrade");
            // A websocket upgrade response is returned as it is, with no further attempts.
            if ("websocket".equals(upgradeHeader)) {
                //If the Upgrade header field is "websocket", return a response
                return response;
            }
            response.close();//Close the earlier response before retrying
            long sleepMillis = getRetryInterval();
            try {
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and throws an IOException type that OkHttp callers
                // can handle.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
            response = chain.proceed(request);
        }
        // This can still be the last unsuccessful response once the retries are used up.
        return response;
    }

    public static final class Builder {
        private int executionCount;
        private long retryInterval;

        public Builder() {
            this.executionCount = 3;
            this.retryInterval = 200L;
        }

        public Builder executionCount(int executionCount) {
            this.executionCount = executionCount;
            return this;
        }

        public Builder retryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public OkhttpRetryInterceptor build() {
            OkhttpRetryInterceptor interceptor = new OkhttpRetryInterceptor(this);
            return interceptor;
        }
    }
}
