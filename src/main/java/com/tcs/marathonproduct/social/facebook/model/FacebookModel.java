/*
 * Fetches the Facebook feed for a marathon and language, falling back to a cached copy when the
 * device is offline. When online, it sends a GET to the social-feeds server and hands the reply to
 * FacebookFeedCallback along with this model and the language. When offline, it finds the cache
 * file by "FB_DATA" plus the language, parses it with Gson and shows it. It shows the
 * no-connectivity error when the cache is missing or unparseable.
 */
package com.tcs.marathonproduct.social.facebook.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.facebook.beans.FacebookResponse;

import app.marathon.product.common.network.RetrofitClientFactory;
import app.config.AppConfig;
import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;
import app.analytics.NetworkUtils;
import app.facebook.model.FacebookFeedCallback;
import app.facebook.model.FacebookFeedFetcher;
import app.facebook.presenter.FacebookPresenter;
import app.facebook.presenter.FacebookPresenterImpl;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import static java.util.Optional.ofNullable;

/**
 * Model to handle facebook feed fetch operations.
 */
public final class FacebookModel implements FacebookFeedFetcher {
    public final Context context;
    public final FacebookPresenter presenter;

    public FacebookModel(FacebookPresenter presenter) {
        this.presenter = presenter;
        // requireNonNull fails construction with a NullPointerException if the presenter has no
        // context, which is why the error paths below call context.getResources() without a null
        // guard.
        this.context = Objects.requireNonNull(((FacebookPresenterImpl) presenter).getContext());
    }

    /**
     * Facebook service to fetch feeds
     */
    public interface FacebookService {

        /**
         * The type=facebook query is fixed in the path, and marathonName and lang are appended as
         * further query parameters.
         */
        @GET("getFeeds?type=facebook")
        Call<FacebookResponse> getFacebookFeeds(@Query("marathonName") String marathonName,
                                                @Query("lang") String lang);
    }

    /**
     * Fetches data from available store.
     */
    @Override
    public void fetchFeed(String marathonName, String lang) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // When online and either argument is null, no request is made and the presenter
            // receives neither a feed nor an error.
            if (marathonName != null
                    && lang != null) {
                RetrofitClientFactory.
                        getClient(AppConfig.INSTANCE.getSocialFeedsUrl()).
                        create(FacebookService.class).
                        getFacebookFeeds(marathonName, lang).
                        enqueue(new FacebookFeedCallback(this, lang));

            }
        } else {
            // Offline, lang is not null-checked, so what keyFor returns for a null language
            // decides whether a cache read happens.
            String filePath = CacheReader
                    .keyFor("FB_DATA", lang);
            // A null key skips the read entirely and falls through to the no-connectivity error.
            String jsonString = ofNullable(filePath)
                    .map(path -> CacheWriter.read(context, path))
                    .orElse(null);
            if (jsonString != null) {
                try {
                    Gson gson = new Gson();
                    FacebookResponse facebookResponse = gson.fromJson(jsonString, FacebookResponse.class);
                    if (presenter != null) {
                        presenter.showFeed(facebookResponse);
                    }
                } catch (JsonSyntaxException ex) {
                    // Cached JSON that cannot be parsed is dropped, and the presenter gets the
                    // no-connectivity error instead of a feed.
                    ex.getMessage();
                    if (presenter != null) {
                        presenter.showError(context.getResources()
                                .getString(R.string.error_no_internet_connectivity));
                    }
                }
            } else {
                // The no-connectivity error is shown only when there is no usable cached copy to display.
                if (presenter != null) {
                    presenter.showError(context.getResources()
                            .getString(R.string.error_no_internet_connectivity));
                }
            }
        }
    }
}
