package cn.priratra.rtc.utils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ki.a0_2;
import ki.c0_2;
import ki.d0_2;
import ki.e0_2;
import ki.e_2;
import ki.f_2;
import ki.k_2;
import ki.q_2;
import ki.y_2;

import li.d_2;

/**
 * Separate singleton for log upload. Unlike OkhttpUtils, it adds no retry interceptor and passes
 * false to Q.
 */
public class UploadLogHttpUtils {
    private static final int NETWORK_TIMEOUT = 6000;
    private static final String SDK_VERSION = "AndroidSdkVersion/";
    private static final String SDK_GIT_COMMITID = "AndroidGitCommitId/";
    private static final String CPP_SDK_GIT_COMMITID = "CppSdkGitCommitId/";
    private static final String SEPARATE = ";";
    public static final y_2 JSON = y_2.g("application/json; charset=utf-8");
    private static final y_2 FROM_DATA = y_2.g("multipart/form-data");
    public static final String USER_AGENT = "User-Agent";
    private static UploadLogHttpUtils mInstance;
    private a0_2 mOkHttpClient;

    public interface ResultCallback<T>
    {
        void onSuccess(T response);
        void onFail(Exception e);
    }

    private UploadLogHttpUtils() {

        q_2 interceptor = new q_2();
        interceptor.p(4);
        a0_2.a_2 builder = new a0_2.a_2().Q(false);
        // The first three calls treat NETWORK_TIMEOUT as 6000 ms. The pool call pairs the same
        // 6000 with TimeUnit.SECONDS, so there it means 6000 seconds.
        builder = builder.e(NETWORK_TIMEOUT, TimeUnit.MILLISECONDS)
                .P(NETWORK_TIMEOUT, TimeUnit.MILLISECONDS)
                .h0(NETWORK_TIMEOUT, TimeUnit.MILLISECONDS)
                .f(new k_2(4, NETWORK_TIMEOUT, TimeUnit.SECONDS))
                .h(interceptor);
        mOkHttpClient = builder.d();
    }

    /**
     * Same double-checked creation as OkhttpUtils.getInstance: the inner check stops racing
     * threads from each building a client.
     */
    public static UploadLogHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (UploadLogHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new UploadLogHttpUtils();
                }
            }
        }
        return mInstance;
    }

    private String getUserAgent(){
        return SDK_VERSION + "3.8.1" + SEPARATE + SDK_GIT_COMMITID + "de7e1" ;
    }

    public a0_2 getOkHttpClient() {
        return mOkHttpClient;
    }

    public void post(String url, final UploadLogHttpUtils.ResultCallback callback) {
        c0_2 request = new c0_2.a_2().i(USER_AGENT).a(USER_AGENT, getUserAgent()).q(url).h(d_2.d).b();
        doResult(callback, request);
    }

    /**
     * The body is always application/octet-stream, and this request skips the User-Agent calls.
     */
    public void postFile(String url, File file, String fileKey, final UploadLogHttpUtils.ResultCallback callback) {
        y_2 MEDIA_TYPE_MARKDOWN = y_2.g("application/octet-stream");
        d0_2 requestBody = d0_2.d(MEDIA_TYPE_MARKDOWN, file);
        c0_2 request = new c0_2.a_2().h(requestBody).q(url).p(fileKey).b();
        doResult(callback, request);
    }

    /**
     * callback must not be null, or onFail and onSuccess throw NullPointerException. A non-success
     * response reaches onFail as a RuntimeException carrying response.h().
     */
    private void doResult(final UploadLogHttpUtils.ResultCallback callback, c0_2 request) {
        final e_2 call = mOkHttpClient.a(request);
        call.M(new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {
                e.printStackTrace();
                failcallback(callback, e);
            }

            @Override
            public void onResponse(e_2 call, final e0_2 response) {
                String url = response.M();
                if (response.q()) {
                    String callUrl = response.i0().l().u().getPath();
                    String res = null;
                    res = response.a().k();
                    successCallback(callback, url, res);
                } else {
                    failcallback(callback,  new RuntimeException(""+response.h()));
                }
            }
        });
    }

    private void failcallback(final UploadLogHttpUtils.ResultCallback callback, Exception e) {
        callback.onFail(e);
    }

    private void successCallback(final UploadLogHttpUtils.ResultCallback callback, final String url, final String httpRes) {
        callback.onSuccess(httpRes);
    }

}
