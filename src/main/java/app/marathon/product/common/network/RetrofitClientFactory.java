package app.marathon.product.common.network;

import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** One Retrofit client (Gson converter) per base URL. */
public final class RetrofitClientFactory {
    private static final Map<String, Retrofit> CLIENTS = new ConcurrentHashMap<>();

    private RetrofitClientFactory() {
    }

    public static Retrofit getClient(String baseUrl) {
        return CLIENTS.computeIfAbsent(baseUrl, url -> new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create())).build());
    }

    public static Retrofit getRetrofit(String baseUrl) { return getClient(baseUrl); }
}
