package cn.priratra.rtc.utils;

import cn.priratra.rtc.log.TSLog;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import ki.a0_2;
import ki.c0_2;
import ki.d0_2;
import ki.e0_2;
import ki.e_2;
import ki.f_2;
import ki.k_2;
import ki.t_2;
import ki.y_2;

import li.d_2;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Holds one shared client for the whole process, built once in the constructor and reused by every
 * request helper below.
 */
public class OkhttpUtils {
    private static final int NETWORK_TIMEOUT = 6000;
    private static final String SDK_VERSION = "AndroidSdkVersion/";
    private static final String SDK_GIT_COMMITID = "AndroidGitCommitId/";
    private static final String CPP_SDK_GIT_COMMITID = "CppSdkGitCommitId/";
    private static final String SEPARATE = ";";
    public static final y_2 JSON = y_2.g("application/json; charset=utf-8");
    private static final y_2 FROM_DATA = y_2.g("multipart/form-data");
    public static final String USER_AGENT = "User-Agent";
    /**
     * 重试拦截器
     */
    private final OkhttpRetryInterceptor retryInterceptor;
    private static OkhttpUtils mInstance;
    private a0_2 mOkHttpClient;

    /**
     * The helpers use this interface raw, so onSuccess always receives the response body as a
     * String.
     */
    public interface ResultCallback<T>
    {
        void onSuccess(T response);
        void onFail(Exception e);
    }

    /**
     * No-op callback for fire-and-forget requests; both results and failures are dropped.
     */
    public static class DefaultResultCallback<T> implements ResultCallback<T>{

        @Override
        public void onSuccess(T response) {

        }

        @Override
        public void onFail(Exception e) {

        }
    }

    /**
     * Retry settings are 3 executions with an interval of 50. NETWORK_TIMEOUT is applied three
     * times, each as 6000 ms.
     */
    private OkhttpUtils() {
        retryInterceptor = new OkhttpRetryInterceptor.Builder()
                .executionCount(3)
                .retryInterval(50)
                .build();

        a0_2.a_2 builder = new a0_2.a_2()
                .Q(true)
                .a(retryInterceptor);
        builder = builder.e(NETWORK_TIMEOUT, TimeUnit.MILLISECONDS)
                .P(NETWORK_TIMEOUT, TimeUnit.MILLISECONDS)
                .h0(NETWORK_TIMEOUT, TimeUnit.MILLISECONDS)
                .f(new k_2(5, 20, TimeUnit.SECONDS));
        mOkHttpClient = builder.d();
    }


    /**
     * The first check skips locking once the instance exists. The second check, inside the lock,
     * stops two racing threads from each building a client.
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
     * Example value: "AndroidSdkVersion/3.8.1;AndroidGitCommitId/de7e1".
     */
    private String getUserAgent(){
        return SDK_VERSION + "3.8.1" + SEPARATE + SDK_GIT_COMMITID + "de7e1" ;
    }

    public a0_2 getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Blocks the calling thread. Code 0 only means a response arrived, not that it succeeded: a
     * non-success response also yields 0, with an empty body. On an exception the code comes from
     * handHttpExecption and the body stays "".
     */
    public HttpResp getSyn(String url) {

        c0_2 request = new c0_2.a_2().i(USER_AGENT).a(USER_AGENT, getUserAgent()).q(url).b();
        String bodystr = "";
        int code = -1;
        HttpResp resp ;
        try {
            e_2 call = mOkHttpClient.a(request);
            e0_2 res = call.q();
            if (res.q()) {
                bodystr = res.a().k();
            }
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
     * The first matching type wins. 301 is a socket timeout, 102 a refused or timed-out connect,
     * 103 a TLS handshake failure and 101 an unresolved host. Every other exception maps to 201.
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
        c0_2 request = new c0_2.a_2().i(USER_AGENT).i(USER_AGENT).a(USER_AGENT, getUserAgent()).q(url).b();
        doResult(callback, request);
    }


    /**
     * A null body builds the request from the URL alone, skipping the User-Agent calls.
     */
    public void post(String url, t_2 body, final ResultCallback callback) {
        c0_2 request;
        if(body == null){
           request = new c0_2.a_2().q(url).b();
        }else{
            request = new c0_2.a_2().i(USER_AGENT).i(USER_AGENT).a(USER_AGENT, getUserAgent()).q(url).h(body).b();
        }
        doResult(callback, request);
    }

    public void post(String url, final ResultCallback callback) {
        c0_2 request = new c0_2.a_2().i(USER_AGENT).a(USER_AGENT, getUserAgent()).q(url).h(d_2.d).b();
        doResult(callback, request);
    }

    /**
     * fileKey is not used here. The file is always sent as application/octet-stream, whatever its
     * real type.
     */
    public void postFile(String url, File file, String fileKey, final ResultCallback callback) {
        y_2 MEDIA_TYPE_MARKDOWN = y_2.g("application/octet-stream");
        d0_2 requestBody = d0_2.d(MEDIA_TYPE_MARKDOWN, file);
        c0_2 request = new c0_2.a_2().h(requestBody).q(url).b();
        doResult(callback, request);
    }

    /**
     * Fire-and-forget: the caller is never told whether the request failed.
     */
    public void postJson(String url, String json) {
        d0_2 body = d0_2.e(JSON, json);
        c0_2 request = new c0_2.a_2().i(USER_AGENT).q(url).h(body).b();
        doResult(new DefaultResultCallback(), request);
    }

    /**
     * Blocks until the call ends. The response is discarded, and an IOException is only printed,
     * so the caller cannot detect failure.
     */
    public void postSynJson(String url, String json) {
        d0_2 body = d0_2.e(JSON, json);
        c0_2 request = new c0_2.a_2().i(USER_AGENT).a(USER_AGENT, getUserAgent()).q(url).h(body).b();
        try {
            e0_2 res = mOkHttpClient.a(request).q();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * callback must not be null, or failcallback and successCallback throw NullPointerException. A
     * non-success response reaches onFail as a RuntimeException whose message is response.h().
     */
    private void doResult(final ResultCallback callback, c0_2 request) {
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

    private void failcallback(final ResultCallback callback, Exception e) {
        callback.onFail(e);
    }

    private void successCallback(final ResultCallback callback, final String url, final String httpRes) {
        callback.onSuccess(httpRes);
    }

}
