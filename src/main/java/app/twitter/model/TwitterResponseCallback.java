package app.twitter.model;

import android.content.Context;

import com.google.gson.Gson;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;
import com.tcs.marathonproduct.social.twitter.model.TwitterModel;

import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;

import app.twitter.presenter.TwitterPresenter;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the tweet list; key picks the cache entry under "TWITTER_DATA".
 */
public final class TwitterResponseCallback implements Callback<ArrayList<TwitterResponse>> {
    public final TwitterModel model;

    public final String key;

    public TwitterResponseCallback(TwitterModel model, String key) {
        this.model = model;
        this.key = key;
    }

    @Override
    public void onFailure(Call<ArrayList<TwitterResponse>> call, Throwable t) {
        // Any transport failure shows the no-data text; the Throwable is not reported.
        TwitterModel twitterModel = model;
        TwitterPresenter twitterPresenter = twitterModel.presenter;
        if (twitterPresenter != null) {
            Context mContext = twitterModel.context;
            twitterPresenter.showError(mContext.getResources().getString(R.string.error_no_data_available));
        }
    }

    @Override
    public void onResponse(Call<ArrayList<TwitterResponse>> call, Response<ArrayList<TwitterResponse>> response) {
        if (response.isSuccessful()) {
            ArrayList<TwitterResponse> twitterResponse = response.body();
            TwitterPresenter twitterPresenter = model.presenter;
            if (twitterPresenter != null) {
                // The presenter is told before caching, so a failed cache write cannot hold back
                // the tweets.
                twitterPresenter.showTweets(twitterResponse);
            }
            TwitterModel twitterModel = model;
            String str = key;
            Objects.requireNonNull(twitterModel);
            try {
                String jsonData = new Gson().toJson(twitterResponse);
                // The body is written only when a cache file name is found for the key;
                // serialising or writing errors are swallowed.
                String cacheFile = CacheReader.keyFor("TWITTER_DATA", str);
                if (cacheFile != null) {
                    CacheWriter.write(twitterModel.context, cacheFile, jsonData);
                }
            } catch (Exception e2) {
                e2.getMessage();
            }
            return;
        }
        TwitterPresenter twitterPresenter2 = model.presenter;
        if (twitterPresenter2 != null) {
            // Non-2xx responses show the HTTP status message.
            twitterPresenter2.showError(response.message());
        }
    }
}
