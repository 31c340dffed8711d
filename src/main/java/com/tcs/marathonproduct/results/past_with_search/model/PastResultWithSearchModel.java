/*
 * Loads past race results, race categories and search results from the results server, each as a
 * POST with a request body and an asynchronous callback. Every public method follows the same
 * path. It checks connectivity, builds a Retrofit service against AppConfig's results URL, sends
 * the body and enqueues a callback that receives this model so the reply can be delivered back.
 * When offline, it sends the localized no-connectivity text to the presenter instead. The
 * constructor needs the presenter to be a PastResultsPresenterImpl, because that is where the
 * Context comes from.
 */
package com.tcs.marathonproduct.results.past_with_search.model;

import android.content.Context;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.results.past_with_search.beans.CategoryResponse;
import com.tcs.marathonproduct.results.past_with_search.beans.PastResultSearchRequestBody;
import com.tcs.marathonproduct.results.past_with_search.beans.PastResultSearchResponse;
import com.tcs.marathonproduct.results.past_with_search.beans.PastWithSearchCategoryListBody;
import com.tcs.marathonproduct.results.past_with_search.beans.PastWithSearchRequestBody;
import com.tcs.marathonproduct.results.past_with_search.beans.PastWithSearchResponse;

import app.marathon.product.common.network.RetrofitClientFactory;
import app.config.AppConfig;
import app.analytics.NetworkUtils;
import app.results.past.search.CategoryCallback;
import app.results.past.search.PastResultSearchCallback;
import app.results.past.search.PastResultsModel;
import app.results.past.search.PastWithSearchCallback;
import app.past.presenter.PastResultsPresenter;
import app.past.presenter.PastResultsPresenterImpl;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import static java.util.Optional.ofNullable;

public final class PastResultWithSearchModel implements PastResultsModel {

    /**
     * Retrofit endpoints, each resolved against the base URL given to
     * RetrofitClientFactory.getClient; each request body is serialized as the POST body.
     */
    public interface PastResultsServices {

        @POST("lidingoloppet")
        Call<PastWithSearchResponse> getPastResults(@Body PastWithSearchRequestBody mRequestBody);

        @POST("getcategories")
        Call<CategoryResponse> getCategoryList(@Body PastWithSearchCategoryListBody categoryListBody);

        @POST("search")
        Call<PastResultSearchResponse> getSearchResult(@Body PastResultSearchRequestBody body);
    }

    /**
     * Public and not final, so it can be replaced after construction; every offline branch
     * null-checks it before reporting.
     */
    public PastResultsPresenter presenter;
    public final Context context;

    public PastResultWithSearchModel(PastResultsPresenter presenter) {
        this.presenter = presenter;
        // The cast throws ClassCastException for any other PastResultsPresenter implementation;
        // the context it returns is only null-guarded when building the error text.
        this.context = ((PastResultsPresenterImpl) presenter).getContext();
    }

    @Override
    public void loadPastResults(String category, Integer next_id) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // A new service is created on every call, and the base URL is read from AppConfig at
            // call time rather than at construction.
            PastResultsServices services = RetrofitClientFactory.
                    getClient(AppConfig.INSTANCE.getResultsUrl()).
                    create(PastResultsServices.class);
            PastWithSearchRequestBody body = new PastWithSearchRequestBody(category, next_id);
            // The null checks on services and call mean nothing is sent and the presenter hears
            // nothing if either is null.
            Call<PastWithSearchResponse> call = services != null ? services.getPastResults(body) : null;
            if (call != null) {
                // enqueue returns at once; the reply arrives later on the callback, not in this
                // method.
                call.enqueue(new PastWithSearchCallback(this));
            }
        } else {
            PastResultsPresenter presenter = this.presenter;
            if (presenter != null) {
                // Resolves the message through the context, so a null context yields a null
                // message instead of throwing.
                presenter.showError(ofNullable(this.context)
                        .map(Context::getResources)
                        .map(res -> res.getString(R.string.error_no_internet_connectivity))
                        .orElse(null));
            }
        }
    }

    @Override
    public void loadCategories(Integer templateId) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            PastResultsServices services = RetrofitClientFactory.
                    getClient(AppConfig.INSTANCE.getResultsUrl()).
                    create(PastResultsServices.class);
            PastWithSearchCategoryListBody body = new PastWithSearchCategoryListBody(templateId);
            Call<CategoryResponse> call = services != null ? services.getCategoryList(body) : null;
            if (call != null) {
                call.enqueue(new CategoryCallback(this));
            }
        } else {
            PastResultsPresenter presenter = this.presenter;
            if (presenter != null) {
                presenter.showError(ofNullable(this.context)
                        .map(Context::getResources)
                        .map(res -> res.getString(R.string.error_no_internet_connectivity))
                        .orElse(null));
            }
        }
    }

    @Override
    public void searchPastResults(String category, String searchTerm, Integer next_id) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            PastResultsServices services = RetrofitClientFactory.
                    getClient(AppConfig.INSTANCE.getResultsUrl()).
                    create(PastResultsServices.class);
            // next_id is passed straight into the body; when it is null, the server decides which
            // page to return.
            PastResultSearchRequestBody body = new PastResultSearchRequestBody(category, searchTerm, next_id);
            Call<PastResultSearchResponse> call = services != null ? services.getSearchResult(body) : null;
            if (call != null) {
                call.enqueue(new PastResultSearchCallback(this));
            }
        } else {
            PastResultsPresenter presenter = this.presenter;
            if (presenter != null) {
                // Offline search is reported through showMessage, while the other two methods use
                // showError for the same text.
                presenter.showMessage(ofNullable(this.context)
                        .map(Context::getResources)
                        .map(res -> res.getString(R.string.error_no_internet_connectivity))
                        .orElse(null));
            }
        }
    }
}
