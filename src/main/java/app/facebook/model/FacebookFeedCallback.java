/*
 * Retrofit callback that takes the result of a Facebook feed request and passes it to the
 * presenter held by the model. It also saves successful bodies to the cache as JSON. A transport
 * failure reports the no-data string resource. A reply with a non-success status reports the HTTP
 * status message instead. The presenter is read from the model at callback time, so a missing
 * presenter means the outcome is not shown, though a successful body is still cached.
 */
package app.facebook.model;

import com.google.gson.Gson;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.facebook.beans.FacebookResponse;
import com.tcs.marathonproduct.social.facebook.model.FacebookModel;

import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;
import app.facebook.presenter.FacebookPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FacebookFeedCallback implements Callback<FacebookResponse> {

    public final FacebookModel model;
    public final String cacheKey;

    public FacebookFeedCallback(FacebookModel model, String cacheKey) {
        this.model = model;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onFailure(Call<FacebookResponse> call, Throwable t) {
        FacebookPresenter presenter = model.presenter;
        if (presenter != null) {
            presenter.showError(model.context.getResources().getString(R.string.error_no_data_available));
        }
    }

    @Override
    public void onResponse(Call<FacebookResponse> call, Response<FacebookResponse> response) {
        if (response.isSuccessful()) {
            FacebookResponse result = response.body();
            FacebookPresenter presenter = model.presenter;
            if (presenter != null) {
                // The body goes to the presenter before caching, so a failed serialisation or
                // cache write never stops the feed from being shown.
                presenter.showFeed(result);
            }
            // Store the response as JSON for later use
            try {
                String json = new Gson().toJson(result);
                // The key combines the "FB_DATA" prefix with the key given at construction, and
                // nothing is written when no key is produced.
                String key = CacheReader.keyFor("FB_DATA", cacheKey);
                if (key != null) {
                    CacheWriter.write(model.context, key, json);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            FacebookPresenter presenter = model.presenter;
            if (presenter != null) {
                // A null message here is replaced by the presenter implementation with the no-data
                // text.
                presenter.showError(response.message());
            }
        }
    }
}
