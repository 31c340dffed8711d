package app.marathon.product.common.network;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client per base URL, with JSON through Gson and replies delivered on the main
 * thread.
 */
public final class RetrofitClientFactory {
    private static final Map<String, Retrofit> CLIENTS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient httpClient;

    private RetrofitClientFactory() {
    }

    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit retrofit = CLIENTS.get(baseUrl);
        if (retrofit == null) {
            if (httpClient == null) httpClient = new OkHttpClient();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN::post)
                    .build();
            CLIENTS.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return getClient(baseUrl);
    }
}
