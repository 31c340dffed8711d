package app.marathon.product.common.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the app's backend: JSON through Gson, one client per base URL (which must
 * end in "/"). getClient and getRetrofit are the two names the models use for the same thing.
 * Replies are handed to the callbacks on the main thread, as the screens they update need.
 */
public final class RetrofitClientFactory {
    private RetrofitClientFactory() {
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
    }

    public static Retrofit getClient(String baseUrl) {
        return getRetrofit(baseUrl);
    }
}
