/*
 * Retrofit callback for an Instagram feed request that reports to the presenter given at
 * construction. The model supplies only the context used for resource strings and cache writes. A
 * successful non-null body is cached as JSON under a fixed key and then passed to handleResponse.
 * A transport failure, a non-success status or a null body goes to handleError instead, with the
 * no-data text, the HTTP status message or null respectively.
 */
package app.instagram.model;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.instagram.beans.InstagramResponse;
import com.tcs.marathonproduct.social.instagram.model.SocialInstagramModel;

import app.marathon.product.common.util.CacheWriter;
import app.instagram.presenter.InstagramPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InstagramFeedCallback implements Callback<InstagramResponse> {

    public final SocialInstagramModel model;
    public final InstagramPresenter listener;

    public InstagramFeedCallback(SocialInstagramModel model, InstagramPresenter listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<InstagramResponse> call, Throwable t) {
        if (listener != null) {
            Context context = model.context;
            // When either the context or its resources are missing, handleError receives null, so
            // the listener must handle a null message.
            Resources resources = context != null ? context.getResources() : null;
            listener.handleError(resources != null ? resources.getString(R.string.error_no_data_available) : null);
        }
    }

    @Override
    public void onResponse(Call<InstagramResponse> call, Response<InstagramResponse> response) {
        if (response.isSuccessful()) {
            InstagramResponse result = response.body();
            // A successful reply with a null body skips the cache and reports the no-data text.
            if (result != null) {
                if (result.getFeeds() != null && result.getFeeds().size() > 0) {
                    int size = result.getFeeds().size();
                    String.valueOf(size);
                }
                // Store the response as JSON for later use
                try {
                    String json = new Gson().toJson(result);
                    // The key is the same for every reply, so the cache holds one Instagram entry
                    // regardless of which request produced it.
                    CacheWriter.write(model.context, "INSTAGRAM_DATA", json);
                } catch (Exception e) {
                    e.getMessage();
                }
                // The cache is written before the listener is notified, so a successful write is
                // already in place when handleResponse runs.
                if (listener != null) {
                    listener.handleResponse(result);
                }
            } else if (listener != null) {
                listener.handleError(null);
            }
        } else {
            if (listener != null) {
                // The HTTP status message can be null or empty, and it is passed on unchanged.
                listener.handleError(response.message());
            }
        }
    }
}
