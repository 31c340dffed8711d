/*
 * Retrofit callback that turns a news HTTP result into presenter calls. A successful response with
 * a non-empty news list is cached as Gson JSON and then passed to onNewsLoaded. Every other
 * outcome ends in onError, carrying either the server's status message or the no-data string from
 * the model's Context.
 */
package app.news.model;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.common.beans.Status;
import com.tcs.marathonproduct.news.beans.NewsRequest;
import com.tcs.marathonproduct.news.beans.NewsResponse;
import com.tcs.marathonproduct.news.model.NewsModel;

import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;

import news.presenter.NewsPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NewsCallback implements Callback<NewsResponse> {
    /**
     * May be null; each path then finishes without reporting anything, although the cache write
     * still happens.
     */
    public final NewsPresenter listener;
    /**
     * Its context field supplies the Resources for error text and the Context for cache writes. A
     * null context makes the error text null.
     */
    public final NewsModel model;
    public final NewsRequest request;

    @Override
    public void onFailure(Call<NewsResponse> call, Throwable t) {
        if (this.listener != null) {
            Resources resources = this.model.context == null ? null : this.model.context.getResources();
            this.listener.onError(resources == null ? null : resources.getString(R.string.error_no_data_available));
        }
    }

    @Override
    public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
        String message;
        String statusMessage;
        String noDataText = null;
        try {
            // isSuccessful means an HTTP status from 200 to 299. Any other status goes straight to
            // the generic error after this block.
            if (response.isSuccessful()) {
                NewsResponse body = response.body();
                // A null body, a null list and an empty list all count as no data. For example, a
                // 200 response with an empty list and the status message "Service closed" reports
                // that message, while a null body reports the no-data text.
                if ((body == null ? null : body.getNews()) == null || body.getNews().isEmpty()) {
                    if (body != null) {
                        Status status = body.getStatus();
                        if (status == null) {
                            statusMessage = null;
                        } else {
                            statusMessage = status.getMessage();
                        }
                        if (statusMessage != null) {
                            message = body.getStatus().getMessage();
                            if (this.listener != null) {
                                this.listener.onError(message);
                                return;
                            }
                            return;
                        }
                    }
                    // Without a context or Resources the text stays null, and onError still fires
                    // with null.
                    if (this.model.context != null) {
                        Resources resources = this.model.context.getResources();
                        if (resources != null) {
                            noDataText = resources.getString(R.string.error_no_data_available);
                        }
                    }
                    if (this.listener != null) {
                        this.listener.onError(noDataText);
                        return;
                    }
                    return;
                }
                // A null request gives a null language, which is still passed to the key builder.
                String lang = this.request == null ? null : this.request.getLang();
                // Cache the response per language; a caching failure does not stop delivery
                try {
                    String json = new Gson().toJson(body);
                    CacheWriter.write(this.model.context, CacheReader.keyFor("NEWS_DATA", lang), json);
                } catch (Exception e) {
                    e.getMessage();
                }
                if (this.listener != null) {
                    this.listener.onNewsLoaded(body);
                    return;
                }
                return;
            }
            if (this.listener != null) {
                Resources resources = this.model.context == null ? null : this.model.context.getResources();
                this.listener.onError(resources == null ? null : resources.getString(R.string.error_no_data_available));
            }
        } catch (Exception e) {
            // Any exception above lands here, including one thrown inside the listener's own
            // onNewsLoaded or onError, and leads to a further onError with the generic text.
            e.getMessage();
            if (this.listener != null) {
                Resources resources = this.model.context == null ? null : this.model.context.getResources();
                this.listener.onError(resources == null ? null : resources.getString(R.string.error_no_data_available));
            }

        }
    }

    public NewsCallback(NewsModel model, NewsRequest request, NewsPresenter listener) {
        this.model = model;
        this.request = request;
        this.listener = listener;
    }
}
