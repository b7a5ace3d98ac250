/*
 * Wraps one shared OkHttpClient for GET, JSON, form and file POST calls, either queued
 * asynchronously through doResult or run on the calling thread through doSynTask, with outcomes
 * reported to a ResultCallback. init must run before any request method, because mOkHttpClient is
 * only assigned there. The request, postRequest, body and startDownCall fields are overwritten by
 * every matching call, so they describe only the latest request. get, postJson and the
 * form-posting branches of post and postSyn set the User-Agent from getUserAgent; getSyn, postFile
 * and the parameterless branches do not.
 */
package cn.priratra.gms.utils;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkhttpUtils {
	/**
	 * Null until init builds it; every request method dereferences it.
	 */
	private OkHttpClient mOkHttpClient;
	private String cacheDir;
	/**
	 * Holds only the most recent synchronous call, so closeDownLoadTask can cancel it.
	 */
	private Call startDownCall;

	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	public static final String USER_AGENT = "User-Agent";
	private static final String SEPARATE = ";";
	private static final String ROOMID = "RoomId/";
	private static final String SDK_VERSION = "AndroidSdkVersion/";
	private static final String SDK_BUILDTIME = "AndroidBuildTime/";
	private static final String SDK_GIT_COMMITID = "AndroidGitCommitId/";
	private static final String SDK_GIT_BRANCH = "AndroidGitBranch/";
	private static final String APP_PACKNAME = "AppPackage/";
	private static final String JOIN_ROOM = "JoinRoomType/";

	private RequestBody body;
	private Request request;
	private Request postRequest;

	/**
	 * Used in milliseconds for connect, write and read, giving 6 seconds each.
	 */
	private static final int TIME_OUT_CONFIG = 6000;

	/**
	 * 2 MiB, that is 2,097,152 bytes.
	 */
	private static final long cacheSize = 1024 * 1024 * 2;

	/**
	 * Enqueues the request; the callback runs on an OkHttp worker thread, not the caller's thread.
	 */
	private void doResult(final ResultCallback resultCallBack, Request request) {
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				failcallback(resultCallBack, e);
				call.cancel();
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					// The body is read before the status check, so error responses also consume
					// the stream.
					String content = response.body().string();
					if (call.request().url().toString().contains("https://rtc-api-dev.example")) {//该地址的请求打印日志
						LogUtils.e("Okhttp", " response :" + content);
						LogUtils.e("Okhttp", "response cache :" + response.cacheResponse());
						LogUtils.e("Okhttp", "response network :" + response.networkResponse());
					}
					String message = response.message();
					// Only 2xx codes count as success; otherwise the failure carries the status
					// code as its message, e.g. a 404 yields a RuntimeException with message
					// "404".
					if (response.isSuccessful()) {
						successCallback(resultCallBack, message, content);
					} else {
						failcallback(resultCallBack, new RuntimeException(response.code() + ""));
					}
				} catch (Exception e) {
					e.printStackTrace();
					failcallback(resultCallBack, e);
				} finally {
					response.close();
				}
			}
		});
	}

	/**
	 * Blocks the calling thread until the response arrives and must not run on a UI thread. With
	 * isFile true the callback gets the Response itself, which is closed in the finally block once
	 * onSuccess returns, so the callback must read the stream before returning.
	 */
	private void doSynTask(Request request, final ResultCallback callback, final boolean isFile) {
		Response response = null;
		try {
			startDownCall = mOkHttpClient.newCall(request);
			response = startDownCall.execute();
			if (null != response && response.isSuccessful()) {
				if (callback != null) {
					callback.onSuccess(!isFile ? response.body().string() : response);
				}
			} else {
				if (null != callback && null != response) {
					callback.onFail(new IOException(response.toString()));
				}
			}
		} catch (IOException e) {
			if (callback != null) {
				callback.onFail(e);
			}
		} finally {
			if (null != response) {
				response.close();
			}
		}
	}

	private void failcallback(final ResultCallback callback, final Exception e) {
		if (callback != null) {
			callback.onFail(e);
		}
	}

	/**
	 * Only the third argument, the body text passed by doResult, reaches onSuccess.
	 */
	private void successCallback(final ResultCallback callback, String message, String requestId) {
		if (callback != null) {
			callback.onSuccess(requestId);
		}
	}

	private void successCallback(final ResultCallback callback, Response response) {
		if (callback != null) {
			callback.onSuccess(response);
		}
	}

	public interface ResultCallback<T> {
		void onSuccess(T response);

		void onFail(Exception e);
	}

	/**
	 * The holder creates the instance when it is first loaded, so this returns that one shared
	 * object.
	 */
	public static OkhttpUtils getInstance() {
		if (OkhttpUtilsHolder.instance == null) {
			synchronized (OkhttpUtilsHolder.instance) {
				if (OkhttpUtilsHolder.instance == null) {
					OkhttpUtilsHolder.instance = new OkhttpUtils();
				}
			}
		}
		return OkhttpUtilsHolder.instance;
	}

	private OkhttpUtils() {
	}

	private static class OkhttpUtilsHolder {
		private static OkhttpUtils instance = new OkhttpUtils();
	}

	public static String getUserAgent() {
		//格式: AppPackage/AndroidSdkVersion/(SDK版本);AndroidBuildTime/(编译时间);AndroidGitCommitId/(Git提交ID);
		StringBuilder userAgent = new StringBuilder();
		// Builds prefix/value pairs each ending in ";", so the result ends with a separator, e.g.
		// "AppPackage/AndroidSdkVersion/2.2.0;AndroidBuildTime/...;" followed by getsdkUA's
		// currently empty text.
		userAgent.append(APP_PACKNAME).append(SDK_VERSION).append("2.2.0").append(SEPARATE).
				append(SDK_BUILDTIME).append("20221208171617").append(SEPARATE).
				append(SDK_GIT_COMMITID).append("134b770188d79dfbeabb87b985f0ffa2cf89d304").append(SEPARATE);
		userAgent.append(getsdkUA());
		return userAgent.toString();
	}

	private static String getsdkUA() {
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}

	public void init(String cacheDir) {
		this.cacheDir = cacheDir;
		File cacheDirectory = EmptyUtils.isEmpty(cacheDir) ? new File(cacheDir + "okhttpCached") : new File(cacheDir, "okhttpCached");
		new Cache(cacheDirectory, cacheSize);
		X509TrustManager trustManager = null;
		// Allows up to 1000 concurrent calls overall and per host before further calls wait in the
		// queue.
		Dispatcher dispatcher = new Dispatcher();
		//最大请求，执行请求
		dispatcher.setMaxRequests(1000);
		dispatcher.setMaxRequestsPerHost(1000);
		SSLSocketClient socketClient = new SSLSocketClient();
		TrustManager[] trustManagers = socketClient.getTrustManager();
		// If getTrustManager failed and returned null, no custom socket factory is set and OkHttp
		// keeps its own default TLS setup.
		if (trustManagers != null) {
			trustManager = (X509TrustManager) trustManagers[0];
		}
		OkhttpRetryInterceptor okhttpRetryInterceptor = new OkhttpRetryInterceptor.Builder()
				.executionCount(3)//retryCount
				.retryInterval(20L)
				.build();
		// The client retries connection failures itself, and the retry interceptor runs with three
		// executions and a 20 interval.
		OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder()
				.retryOnConnectionFailure(true)
				.addInterceptor(okhttpRetryInterceptor)
				.connectTimeout(TIME_OUT_CONFIG, TimeUnit.MILLISECONDS)
				.writeTimeout(TIME_OUT_CONFIG, TimeUnit.MILLISECONDS)
				.readTimeout(TIME_OUT_CONFIG, TimeUnit.MILLISECONDS);
		if (null != trustManager) {
			okhttpBuilder.sslSocketFactory(socketClient.getSSLSocketFactory(), trustManager);
		}
		okhttpBuilder.hostnameVerifier(socketClient.getHostnameVerifier())
				.dispatcher(dispatcher)
				.connectionPool(new ConnectionPool(5, 20L, TimeUnit.SECONDS))
				.build();
		mOkHttpClient = okhttpBuilder.build();
	}

	class SSLSocketClient {

		/**
		 * 创建信任管理器
		 */
		private TrustManager[] getTrustManager() {
			TrustManager[] trustAllCerts = null;
			try {
				TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagerFactory.init((KeyStore) null);
				TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
				if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
					throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
				}
				trustAllCerts = new TrustManager[]{(X509TrustManager) trustManagers[0]};
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return trustAllCerts;
		}

		public HostnameVerifier getHostnameVerifier() {
			HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
			return hostnameVerifier;
		}

		public SSLSocketFactory getSSLSocketFactory() {
			// Asks the factory again, so the context uses the same default trust manager init
			// passes alongside it.
			final TrustManager[] trustAllCerts = getTrustManager();
			SSLSocketFactory socketFactory = null;
			try {
				final SSLContext sslContext = SSLContext.getInstance("SSL");
				sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
				socketFactory = sslContext.getSocketFactory();
			} catch (Exception e) {
				// Any setup failure surfaces as an unchecked exception from init.
				throw new RuntimeException(e);
			}
			return socketFactory;
		}
	}

	/**
	 * Returns null for an empty URL or an IOException; otherwise the caller owns the Response and
	 * must close it.
	 */
	public Response getSyn(String url) {
		if (EmptyUtils.isEmpty(url)) {
			return null;
		}
		request = new Request.Builder().url(url).build();
		Response res = null;
		try {
			res = mOkHttpClient.newCall(request).execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	public void get(String url, ResultCallback resultCallBack) {
		if (EmptyUtils.isEmpty(url)) {
			return;
		}
		//添加自定义userAgent
		Request request = new Request.Builder().removeHeader(USER_AGENT).header(USER_AGENT,getUserAgent()).url(url).build();
		doResult(resultCallBack, request);
	}

	//json post
	public void postJson(String url, String json, ResultCallback resultCallBack) {
		// No empty-URL check here, unlike get and post.
		body = RequestBody.create(JSON, json);
		Request request = new Request.Builder().removeHeader(USER_AGENT).header(USER_AGENT,getUserAgent()).url(url).post(body).build();
		doResult(resultCallBack, request);
	}

	//同步post
	public void postSyn(String url, FormBody paramsMap, ResultCallback callback) {
		if (paramsMap == null) {
			// With no parameters the builder keeps its default method, so this sends a GET without
			// the custom User-Agent.
			postRequest = new Request.Builder().url(url).build();
		} else {
			//添加自定义userAgent
			postRequest = new Request.Builder().removeHeader(USER_AGENT).header(USER_AGENT,getUserAgent()).url(url).post(paramsMap).build();
		}
		doSynTask(postRequest, callback, false);
	}

	//post
	public void post(final String url, FormBody paramsMap, final ResultCallback resultCallback) {
		if (EmptyUtils.isEmpty(url)) {
			return;
		}
		Request request;
		// As in postSyn, a null form turns the call into a plain GET.
		if (paramsMap == null) {
			request = new Request.Builder().url(url).build();
		} else {
			//添加自定义userAgent
			request = new Request.Builder().removeHeader(USER_AGENT).header(USER_AGENT,getUserAgent()).url(url).post(paramsMap).build();
		}
		doResult(resultCallback, request);
	}

	public void postFile(String postUrl, File file, String fileName, ResultCallback resultCallback) {
		final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
		// Streams the file contents as the raw body; fileName is not sent.
		RequestBody body = RequestBody.create(MEDIA_TYPE_STREAM, file);
		Request request = new Request.Builder()
				.post(body)
				.url(postUrl)
				.build();
		doResult(resultCallback, request);
	}

	/*
	 * 同步下载文件
	 * */
	public void getSyn(String url, ResultCallback hkyCallBack) {
		if (EmptyUtils.isEmpty(url)) {
			return;
		}
		request = new Request.Builder().url(url).build();
		doSynTask(request, hkyCallBack, true);
	}

	public void closeAllRequest() {
		// Cancels every queued and running call on this client; needs init to have run first.
		mOkHttpClient.dispatcher().cancelAll();
	}

	/**
	 * Cancels the latest synchronous call, then everything on the dispatcher, so queued
	 * asynchronous requests end too.
	 */
	public void closeDownLoadTask() {
		if (startDownCall != null) {
			startDownCall.cancel();
			startDownCall = null;
		}
		if (mOkHttpClient != null && mOkHttpClient.dispatcher() != null) {
			mOkHttpClient.dispatcher().cancelAll();
		}
	}

	public OkHttpClient getOKHttpClient() {
		return mOkHttpClient;
	}
}
