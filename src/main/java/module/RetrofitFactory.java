package module;

import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Provides the Retrofit of the API. Its base is the placeholder host that
 * {@link api.BaseUrlInterceptor} turns into the chosen platform's address; bodies go through Moshi
 * and service methods may return Sandwich's {@code ApiResponse}.
 */
public final class RetrofitFactory {
    static final String BASE_URL = "https://www.abc.cn/";

    private RetrofitFactory() {
    }

    public static Retrofit provide(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(DispatcherFactory.provide()))
                .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
                .build();
    }
}
