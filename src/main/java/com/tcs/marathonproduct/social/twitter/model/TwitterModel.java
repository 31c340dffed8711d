/*
 * Fetches a marathon's tweets for a language, falling back to a cached copy when the device is
 * offline. The server returns a JSON array, so both the network call and the cache parse produce
 * an ArrayList<TwitterResponse>. Online, the request is enqueued with TwitterResponseCallback,
 * which gets this model and the language. Offline, the cache file is found by "TWITTER_DATA" plus
 * the language, and a missing or malformed file leads to the no-connectivity error.
 */
package com.tcs.marathonproduct.social.twitter.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

import app.marathon.product.common.network.RetrofitClientFactory;
import app.config.AppConfig;
import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;
import app.analytics.NetworkUtils;
import app.twitter.model.TwitterDataSource;
import app.twitter.model.TwitterResponseCallback;
import app.twitter.model.TwitterResponseListType;
import app.twitter.presenter.TwitterPresenter;
import app.twitter.presenter.TwitterPresenterImpl;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import static java.util.Optional.ofNullable;

/**
 * Model to handle twitter feeds.
 */
public final class TwitterModel implements TwitterDataSource {
    public final Context context;
    public final TwitterPresenter presenter;

    public TwitterModel(TwitterPresenter presenter) {
        this.presenter = presenter;
        // The cast requires a TwitterPresenterImpl; the context it returns is used without null
        // checks in the offline error paths.
        this.context = ((TwitterPresenterImpl) presenter).getContext();
    }

    /**
     * Twitter service to fetch feeds
     */
    public interface TwitterService {

        /**
         * Returns a bare JSON array rather than a wrapper object, hence the ArrayList return type.
         */
        @GET("getFeeds?type=twitter")
        Call<ArrayList<TwitterResponse>> getTwitterFeeds(@Query("marathonName") String marathonName,
                                                         @Query("lang") String lang);
    }

    /**
     * Fetches data from available store.
     */
    @Override
    public void fetchData(String marathonName, String lang) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Unlike the Facebook model, neither argument is null-checked before the request is
            // sent.
            RetrofitClientFactory.
                    getClient(AppConfig.INSTANCE.getSocialFeedsUrl()).
                    create(TwitterService.class).
                    getTwitterFeeds(marathonName, lang).
                    enqueue(new TwitterResponseCallback(this, lang));
        } else {
            // Language-specific cache key, so tweets cached for one language are never shown for
            // another.
            String filePath = CacheReader.keyFor("TWITTER_DATA", lang);
            String jsonString = ofNullable(filePath)
                    .map(path -> CacheWriter.read(context, path))
                    .orElse(null);

            if (jsonString != null) {
                try {
                    Gson gson = new Gson();
                    // to parse list of array
                    Type twitterListType = new TwitterResponseListType().getType();
                    // Gson needs the full generic Type to build TwitterResponse elements; parsing
                    // with ArrayList.class alone would produce generic maps instead.
                    ArrayList<TwitterResponse> twitterResponseList = gson.fromJson(jsonString, twitterListType);
                    if (presenter != null) {
                        presenter.showTweets(twitterResponseList);
                    }
                } catch (JsonSyntaxException ex) {
                    // Malformed cached JSON is dropped, and the presenter gets the no-connectivity
                    // error instead of tweets.
                    ex.getMessage();
                    if (presenter != null) {
                        presenter.showError(context.getResources().getString(R.string.error_no_internet_connectivity));
                    }
                }
            } else {
                // The no-connectivity error is shown only when no usable cached copy exists.
                if (presenter != null) {
                    presenter.showError(context.getResources().getString(R.string.error_no_internet_connectivity));
                }
            }
        }
    }
}
