/*
 * Singleton OkHttp client used for log uploads, kept apart from OkhttpUtils with its own settings.
 * The constructor builds one client with connection-failure retry off, 6-second timeouts and a
 * dispatcher capped at 4 concurrent requests per host. post and postFile build requests and pass
 * them to doResult, which enqueues them and reports to a ResultCallback on OkHttp's callback
 * thread.
 */
package cn.priratra.rtc.utils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.MediaType;

import okhttp3.internal.Util;

public class UploadLogHttpUtils {
    private static final int NETWORK_TIMEOUT = 6000;
    private static final String SDK_VERSION = "AndroidSdkVersion/";
    private static final String SDK_GIT_COMMITID = "AndroidGitCommitId/";
    private static final String CPP_SDK_GIT_COMMITID = "CppSdkGitCommitId/";
    private static final String SEPARATE = ";";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FROM_DATA = MediaType.parse("multipart/form-data");
    public static final String USER_AGENT = "User-Agent";
    private static UploadLogHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;

    /**
     * onSuccess receives the body text and onFail the IOException or a RuntimeException holding
     * the status code.
     */
    public interface ResultCallback<T>
    {
        void onSuccess(T response);
        void onFail(Exception e);
    }

    private UploadLogHttpUtils() {

        // Caps concurrent calls to any one host at 4 instead of OkHttp's default of 5; further
        // uploads to that host wait in the dispatcher queue.
        Dispatcher interceptor = new Dispatcher();
        interceptor.setMaxRequestsPerHost(4);
        // With retry on connection failure off and no retry interceptor, a failed connection
        // reaches onFail on the first attempt.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(false);
        // The pool keeps up to 4 idle connections. Because NETWORK_TIMEOUT is passed with SECONDS
        // here, each may stay idle for 6000 seconds.
        builder = builder.connectTimeout(NETWORK_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(NETWORK_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(NETWORK_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(4, NETWORK_TIMEOUT, TimeUnit.SECONDS))
                .dispatcher(interceptor);
        mOkHttpClient = builder.build();
    }

    /**
     * Lazily creates the single instance; the second null check inside the class lock stops racing
     * first callers from each building a client.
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

    /**
     * Yields "AndroidSdkVersion/3.8.1;AndroidGitCommitId/de7e1".
     */
    private String getUserAgent(){
        return SDK_VERSION + "3.8.1" + SEPARATE + SDK_GIT_COMMITID + "de7e1" ;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Sends an empty-bodied POST, since OkHttp requires a body for POST, and carries the SDK
     * User-Agent.
     */
    public void post(String url, final UploadLogHttpUtils.ResultCallback callback) {
        Request request = new Request.Builder().removeHeader(USER_AGENT).addHeader(USER_AGENT, getUserAgent()).url(url).post(Util.EMPTY_REQUEST).build();
        doResult(callback, request);
    }

    /**
     * Sends the file as a raw octet-stream body. fileKey becomes the request tag, so code that
     * holds the Call can read it back through request().tag().
     */
    public void postFile(String url, File file, String fileKey, final UploadLogHttpUtils.ResultCallback callback) {
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/octet-stream");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        Request request = new Request.Builder().post(requestBody).url(url).tag(fileKey).build();
        doResult(callback, request);
    }

    /**
     * callback must not be null, or onFail and onSuccess throw NullPointerException. A non-success
     * response reaches onFail as a RuntimeException carrying response.code().
     */
    private void doResult(final UploadLogHttpUtils.ResultCallback callback, Request request) {
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                failcallback(callback, e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // message() is the reason phrase, such as "OK", and successCallback does not
                // forward it.
                String url = response.message();
                if (response.isSuccessful()) {
                    String callUrl = response.request().url().url().getPath();
                    String res = null;
                    // string() buffers the whole body and closes the response.
                    res = response.body().string();
                    successCallback(callback, url, res);
                } else {
                    // Closing releases the connection because the body is never read. A 500, for
                    // example, reaches onFail as RuntimeException("500").
                    response.close();
                    failcallback(callback,  new RuntimeException(""+response.code()));
                }
            }
        });
    }

    private void failcallback(final UploadLogHttpUtils.ResultCallback callback, Exception e) {
        callback.onFail(e);
    }

    /**
     * Only httpRes is passed to the callback.
     */
    private void successCallback(final UploadLogHttpUtils.ResultCallback callback, final String url, final String httpRes) {
        callback.onSuccess(httpRes);
    }

}
