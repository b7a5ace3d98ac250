/*
 * Singleton wrapper that sends the SDK's HTTP requests through one shared OkHttpClient with a
 * fixed User-Agent string. getInstance builds the client once, with a retry interceptor, 6-second
 * timeouts and a small connection pool, and every request method then reuses it. The asynchronous
 * methods build a Request and hand it to doResult, which enqueues it and reports the outcome to a
 * ResultCallback on OkHttp's callback thread. getSyn and postSynJson block the calling thread
 * instead, and getSyn turns exceptions into numeric codes through handHttpExecption rather than
 * throwing.
 */
package cn.priratra.rtc.utils;

import cn.priratra.gms.utils.OkhttpRetryInterceptor;
import cn.priratra.rtc.log.TSLog;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;

import okhttp3.internal.Util;

import org.apache.http.conn.ConnectTimeoutException;

public class OkhttpUtils {
    /**
     * Used in milliseconds for the connect, read and write timeouts, so each phase may take up to
     * 6 seconds.
     */
    private static final int NETWORK_TIMEOUT = 6000;
    private static final String SDK_VERSION = "AndroidSdkVersion/";
    private static final String SDK_GIT_COMMITID = "AndroidGitCommitId/";
    private static final String CPP_SDK_GIT_COMMITID = "CppSdkGitCommitId/";
    private static final String SEPARATE = ";";
    /**
     * Media type for the bodies built by postJson and postSynJson.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FROM_DATA = MediaType.parse("multipart/form-data");
    public static final String USER_AGENT = "User-Agent";
    /**
     * 重试拦截器
     */
    private final OkhttpRetryInterceptor retryInterceptor;
    /**
     * Set once by getInstance and then shared by all callers.
     */
    private static OkhttpUtils mInstance;
    private OkHttpClient mOkHttpClient;

    /**
     * onSuccess always receives the raw body text from doResult, whatever T is; onFail receives
     * either OkHttp's IOException or a RuntimeException whose message is the HTTP status code.
     */
    public interface ResultCallback<T>
    {
        void onSuccess(T response);
        void onFail(Exception e);
    }

    /**
     * No-op callback that postJson passes so a fire-and-forget request still meets doResult's
     * non-null callback requirement.
     */
    public static class DefaultResultCallback<T> implements ResultCallback<T>{

        @Override
        public void onSuccess(T response) {

        }

        @Override
        public void onFail(Exception e) {

        }
    }

    private OkhttpUtils() {
        // Built with an execution count of 3 and an interval of 50, and added as an application
        // interceptor, so it wraps every call on this client on top of OkHttp's own
        // connection-failure retry.
        retryInterceptor = new OkhttpRetryInterceptor.Builder()
                .executionCount(3)
                .retryInterval(50)
                .build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(retryInterceptor);
        // The pool keeps at most 5 idle connections and evicts each one after 20 idle seconds.
        builder = builder.connectTimeout(NETWORK_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(NETWORK_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(NETWORK_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(5, 20, TimeUnit.SECONDS));
        mOkHttpClient = builder.build();
    }


    /**
     * Lazily creates the single instance; the second null check inside the class lock stops two
     * threads racing on first use from each building a client.
     */
    public static OkhttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkhttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkhttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Yields "AndroidSdkVersion/3.8.1;AndroidGitCommitId/de7e1"; CPP_SDK_GIT_COMMITID does not
     * appear in it.
     */
    private String getUserAgent(){
        return SDK_VERSION + "3.8.1" + SEPARATE + SDK_GIT_COMMITID + "de7e1" ;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Blocks the caller, so it cannot run on Android's main thread. Any received response gives
     * code 0, including a non-2xx one, whose body is then left as ""; only an exception gives a
     * non-zero code.
     */
    public HttpResp getSyn(String url) {

        Request request = new Request.Builder().removeHeader(USER_AGENT).addHeader(USER_AGENT, getUserAgent()).url(url).build();
        String bodystr = "";
        int code = -1;
        HttpResp resp ;
        try {
            Call call = mOkHttpClient.newCall(request);
            Response res = call.execute();
            if (res.isSuccessful()) {
                bodystr = res.body().string();
            }
            // Returns the connection to the pool on the non-success path, where the body was never
            // read.
            res.close();
            resp = new HttpResp(0, bodystr);
        } catch (Exception e) {
            e.printStackTrace();
            code = handHttpExecption(e);
            TSLog.e("okhttpUtils", "getSyn has a exception: "+e.getLocalizedMessage()+"  cde="+code);
            resp = new HttpResp(code, bodystr);
        }
        return resp;
    }

    /**
     * Maps SocketTimeoutException to 301, ConnectException or Apache's ConnectTimeoutException to
     * 102, SSLHandshakeException to 103 and UnknownHostException to 101. Anything else gives 201,
     * including non-IO exceptions. For example, a failed DNS lookup gives 101.
     */
    private int handHttpExecption(Exception e){
        if(e instanceof SocketTimeoutException) {
            return 301;
        }
        if(e instanceof ConnectException) {
            return 102;
        }

        if(e instanceof ConnectTimeoutException) {
            return 102;
        }

        if(e instanceof SSLHandshakeException) {
            return 103;
        }
        if(e instanceof UnknownHostException) {
            return 101;
        }
        return 201;

    }

    /**
     * 添加自己的自定义头
     *
     * @param url
     * @param callback
     */
    public void get(String url, final ResultCallback callback) {
        Request request = new Request.Builder().removeHeader(USER_AGENT).removeHeader(USER_AGENT).addHeader(USER_AGENT, getUserAgent()).url(url).build();
        doResult(callback, request);
    }


    /**
     * With a null body the builder sets no method, so OkHttp sends a GET without the SDK
     * User-Agent.
     */
    public void post(String url, FormBody body, final ResultCallback callback) {
        Request request;
        if(body == null){
           request = new Request.Builder().url(url).build();
        }else{
            request = new Request.Builder().removeHeader(USER_AGENT).removeHeader(USER_AGENT).addHeader(USER_AGENT, getUserAgent()).url(url).post(body).build();
        }
        doResult(callback, request);
    }

    public void post(String url, final ResultCallback callback) {
        // Util.EMPTY_REQUEST supplies a zero-length body because OkHttp requires a body for POST.
        Request request = new Request.Builder().removeHeader(USER_AGENT).addHeader(USER_AGENT, getUserAgent()).url(url).post(Util.EMPTY_REQUEST).build();
        doResult(callback, request);
    }

    /**
     * Streams the file as a raw application/octet-stream body rather than multipart, with no SDK
     * User-Agent header.
     */
    public void postFile(String url, File file, String fileKey, final ResultCallback callback) {
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/octet-stream");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        Request request = new Request.Builder().post(requestBody).url(url).build();
        doResult(callback, request);
    }

    /**
     * Asynchronous, and its outcome is dropped by DefaultResultCallback. The header is only
     * removed, so the request carries no SDK User-Agent.
     */
    public void postJson(String url, String json) {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder().removeHeader(USER_AGENT).url(url).post(body).build();
        doResult(new DefaultResultCallback(), request);
    }

    /**
     * Blocks until the server answers and ignores both status and body. An IOException is only
     * printed, so callers cannot tell whether the post failed.
     */
    public void postSynJson(String url, String json) {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder().removeHeader(USER_AGENT).addHeader(USER_AGENT, getUserAgent()).url(url).post(body).build();
        try {
            Response res = mOkHttpClient.newCall(request).execute();
            res.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * callback must not be null, or failcallback and successCallback throw NullPointerException. A
     * non-success response reaches onFail as a RuntimeException whose message is response.code().
     */
    private void doResult(final ResultCallback callback, Request request) {
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                failcallback(callback, e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // message() is the status reason phrase, such as "OK". It is handed to
                // successCallback as url, which does not forward it.
                String url = response.message();
                if (response.isSuccessful()) {
                    String callUrl = response.request().url().url().getPath();
                    String res = null;
                    // string() reads the whole body into memory and closes the response, which
                    // frees the connection.
                    res = response.body().string();
                    successCallback(callback, url, res);
                } else {
                    // The body is unread here, so the response is closed explicitly to release the
                    // connection. A 404, for example, reaches onFail as RuntimeException("404").
                    response.close();
                    failcallback(callback,  new RuntimeException(""+response.code()));
                }
            }
        });
    }

    private void failcallback(final ResultCallback callback, Exception e) {
        callback.onFail(e);
    }

    /**
     * Only httpRes reaches the callback; url is not passed on.
     */
    private void successCallback(final ResultCallback callback, final String url, final String httpRes) {
        callback.onSuccess(httpRes);
    }

}
