/*
 * Retrofit callback for a tweet request that hands a successful body to the model's presenter and
 * then caches it as Gson JSON under a file name built from TWITTER_DATA and the key given at
 * construction. Caching runs even when no presenter is set, and any exception from it is swallowed
 * so it cannot change what is shown.
 */
package app.twitter.model;

import com.google.gson.Gson;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;
import com.tcs.marathonproduct.social.twitter.model.TwitterModel;

import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TwitterResponseCallback implements Callback<ArrayList<TwitterResponse>> {
    public final TwitterModel model;

    public final String key;

    public TwitterResponseCallback(TwitterModel model, String key) {
        this.model = model;
        this.key = key;
    }

    @Override
    public void onFailure(Call<ArrayList<TwitterResponse>> call, Throwable t) {
        if (model.presenter != null) {
            // Every transport failure shows the same no-data string, whatever the Throwable.
            model.presenter.showError(model.context.getResources().getString(R.string.error_no_data_available));
        }
    }

    @Override
    public void onResponse(Call<ArrayList<TwitterResponse>> call, Response<ArrayList<TwitterResponse>> response) {
        if (response.isSuccessful()) {
            ArrayList<TwitterResponse> twitterResponse = response.body();
            if (model.presenter != null) {
                // The body is passed as is, even when null or empty; the presenter decides whether
                // to show an error instead.
                model.presenter.showTweets(twitterResponse);
            }
            Objects.requireNonNull(model);
            try {
                String jsonData = new Gson().toJson(twitterResponse);
                String cacheFile = CacheReader.keyFor("TWITTER_DATA", key);
                if (cacheFile != null) {
                    CacheWriter.write(model.context, cacheFile, jsonData);
                }
            } catch (Exception e) {
                e.getMessage();
            }
            return;
        }
        if (model.presenter != null) {
            // Non-2xx responses show the HTTP status message itself, unlike the transport failure
            // path.
            model.presenter.showError(response.message());
        }
    }
}
