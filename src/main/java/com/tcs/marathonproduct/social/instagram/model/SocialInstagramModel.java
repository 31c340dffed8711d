/*
 * Fetches the Instagram feed for a marathon, falling back to a single cached copy when the device
 * is offline. Unlike the other social models, it does not keep the presenter: each fetchFeeds call
 * passes one in. Online, that presenter goes to InstagramFeedCallback with this model. Offline, it
 * receives the parsed cache through handleResponse, or the no-data-available text through
 * handleError when the cache is missing or malformed.
 */
package com.tcs.marathonproduct.social.instagram.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.instagram.beans.InstagramResponse;

import app.marathon.product.common.network.RetrofitClientFactory;
import app.config.AppConfig;
import app.marathon.product.common.util.CacheWriter;
import app.analytics.NetworkUtils;
import app.instagram.model.InstagramFeedCallback;
import app.instagram.model.InstagramModel;
import app.instagram.presenter.InstagramPresenter;
import app.instagram.presenter.InstagramPresenterImpl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import static java.util.Optional.ofNullable;

/**
 * Model to handle instagram feeds.
 */
public final class SocialInstagramModel implements InstagramModel {
    public final Context context;

    public SocialInstagramModel(InstagramPresenter presenter) {
        // Only the context is taken from the presenter; the cast fails for any presenter that is
        // not an InstagramPresenterImpl.
        this.context = ((InstagramPresenterImpl) presenter).getContext();
    }

    /**
     * Instagram service to fetch feeds
     */
    public interface InstagramService {

        @GET("getFeeds?type=instagram")
        Call<InstagramResponse> getInstagramFeeds(@Query("marathonName") String marathonName);
    }

    /**
     * Fetches data from available store.
     */
    @Override
    public void fetchFeeds(String marathonName, InstagramPresenter presenter) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // marathonName is not null-checked here, so a null value simply goes into the request
            // as given.
            RetrofitClientFactory.
                    getClient(AppConfig.INSTANCE.getSocialFeedsUrl()).
                    create(InstagramService.class).
                    getInstagramFeeds(marathonName).
                    enqueue(new InstagramFeedCallback(this, presenter));
        } else {
            // The cache key is the fixed "INSTAGRAM_DATA", so there is one cached copy regardless
            // of which marathon is requested.
            String jsonString = CacheWriter
                    .read(context, "INSTAGRAM_DATA");
            if (jsonString != null) {
                try {
                    Gson gson = new Gson();
                    // The presenter argument is neither null-checked nor type-checked before the
                    // casts that follow, so it must be a non-null InstagramPresenterImpl.
                    InstagramResponse instagramResponse = gson.fromJson(jsonString, InstagramResponse.class);
                    ((InstagramPresenterImpl) presenter).handleResponse(instagramResponse);
                } catch (JsonSyntaxException ex) {
                    // Malformed cached JSON is dropped, and the "no data available" text is shown.
                    ex.getMessage();
                    ((InstagramPresenterImpl) presenter).handleError(ofNullable(context)
                            .map(Context::getResources)
                            .map(res -> res.getString(R.string.error_no_data_available))
                            .orElse(null));
                }
            } else {
                ((InstagramPresenterImpl) presenter).handleError(ofNullable(context)
                        .map(Context::getResources)
                        .map(res -> res.getString(R.string.error_no_data_available))
                        .orElse(null));
            }
        }
    }
}
