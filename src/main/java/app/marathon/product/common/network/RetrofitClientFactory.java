package app.marathon.product.common.network;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client (Gson converter) per base URL, under both names the models call. Replies
 * are delivered on the main thread, as Retrofit does on a device.
 */
public final class RetrofitClientFactory {
    private static final Map<String, Retrofit> clients = new ConcurrentHashMap<>();

    private RetrofitClientFactory() {
    }

    public static Retrofit getClient(String baseUrl) {
        return clients.computeIfAbsent(baseUrl, url -> new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build());
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return getClient(baseUrl);
    }
}
