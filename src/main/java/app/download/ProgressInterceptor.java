package app.download;

import ki.Interceptor;
import ki.Response;

public class ProgressInterceptor implements Interceptor {

    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(a_2 chain) {
        // Each response is rebuilt around a ProgressResponseBody, so progress fires only as the
        // body is read.
        Response originalResponse = chain.e(chain.n());
        return originalResponse.a0()
                .b(new ProgressResponseBody(chain.n().l().u().toString(), originalResponse.a(), listener))
                .c();
    }

}
