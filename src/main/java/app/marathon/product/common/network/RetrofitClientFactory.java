/*
 * Builds one Retrofit client per base URL and reuses it; getRetrofit is a second name for
 * getClient. Callbacks run on the main thread through a Handler on the main looper.
 */
package app.marathon.product.common.network;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client per base URL: JSON through Gson, replies delivered on the main thread.
 */
public final class RetrofitClientFactory {
    private static final Map<String, Retrofit> CLIENTS = new ConcurrentHashMap<>();

    private RetrofitClientFactory() {
    }

    public static Retrofit getClient(String baseUrl) {
        // computeIfAbsent builds at most once per URL even for concurrent callers; if baseUrl
        // rejects the URL, nothing is cached.
        return CLIENTS.computeIfAbsent(baseUrl, url -> new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build());
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return getClient(baseUrl);
    }
}
