/*
 * openAbout checks connectivity first, then enqueues a Retrofit GET from AboutService against the
 * CMS base URL. It reports to the callback passed in: a body with about data goes to
 * onAboutLoaded, and anything else becomes a no-data message through showContent. Message texts
 * come from the context taken at construction.
 */
package com.tcs.marathonproduct.about.model;

import android.content.Context;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.about.beans.AboutResponse;

import app.about.navigation.AboutNavigator;
import app.about.presenter.AboutCallback;
import app.about.presenter.AboutPresenter;
import app.analytics.NetworkUtils;
import app.config.AppConfig;
import app.marathon.product.common.network.RetrofitClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the about texts of a marathon in a language (GET getAboutUs) and hands them to the callback;
 * errors and no connectivity reach it as a message through showContent.
 */
public final class AboutModel implements AboutNavigator {
    private final AboutCallback callback;
    private final Context context;

    public AboutModel(AboutCallback callback) {
        this.callback = callback;
        // A context exists only when the callback is an AboutPresenter. With any other callback it
        // is null, and text then returns null messages.
        this.context = callback instanceof AboutPresenter ? ((AboutPresenter) callback).getContext() : null;
    }

    @Override
    public void openAbout(String marathonName, AboutCallback callback, String lang) {
        // Without a network, no call is made and the callback gets the no-connection text at once,
        // on the calling thread.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.showContent(text(R.string.error_no_internet_connectivity));
            return;
        }
        RetrofitClientFactory.getClient(AppConfig.BASE_URL_CMS).create(AboutService.class)
                .getAbout(marathonName, lang).enqueue(new Callback<AboutResponse>() {
                    @Override
                    public void onResponse(Call<AboutResponse> call, Response<AboutResponse> response) {
                        AboutResponse body = response.body();
                        // Success needs all three: a 2xx status, a parsed body and a non-null
                        // aboutTheApp. A 200 reply with no about section counts as no data.
                        if (response.isSuccessful() && body != null && body.getAboutTheApp() != null) {
                            callback.onAboutLoaded(body);
                        } else {
                            callback.showContent(text(R.string.error_no_data_available));
                        }
                    }

                    @Override
                    public void onFailure(Call<AboutResponse> call, Throwable t) {
                        // Network and parse failures give the same no-data text as a bad reply, so
                        // the callback cannot tell them apart.
                        callback.showContent(text(R.string.error_no_data_available));
                    }
                });
    }

    private String text(int id) {
        // Returns null instead of a string when there is no context, so showContent may receive
        // null.
        return context == null ? null : context.getString(id);
    }

    /**
     * Retrofit builds the implementation from this interface. marathonName and lang become query
     * parameters of getAboutUs.
     */
    public interface AboutService {
        @GET("getAboutUs")
        Call<AboutResponse> getAbout(@Query("marathonName") String marathonName, @Query("lang") String lang);
    }
}
