/*
 * Retrofit callback for a past-results request that passes a successful response with non-empty
 * data to the showPastResults method of the presenter held by a PastResultWithSearchModel.
 * Transport failures, unsuccessful statuses, missing or empty data and exceptions while handling
 * all go to showError with the no-data string. That string is null when the model has no Context
 * or Resources, and nothing is reported when the presenter is null.
 */
package app.results.past.search;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.results.past_with_search.beans.PastWithSearchResponse;
import com.tcs.marathonproduct.results.past_with_search.model.PastResultWithSearchModel;

import app.past.presenter.PastResultsPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PastWithSearchCallback implements Callback<PastWithSearchResponse>{

    /**
     * Its presenter and context are read on each callback, not captured when the callback is
     * built.
     */
    public final PastResultWithSearchModel model;

    public PastWithSearchCallback(PastResultWithSearchModel model){
        super();
        this.model = model;

    }

    /**
     * Retrofit calls this when the request could not complete; it gets the same no-data report as
     * an empty response.
     */
    @Override
    public void onFailure(Call<PastWithSearchResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        PastResultWithSearchModel searchModel = this.model;
        PastResultsPresenter presenter = searchModel.presenter;
        if (presenter != null) {
            Context context = searchModel.context;
            Resources resources;
            String message;
            if (context != null && (resources = context.getResources()) != null) {
                message = resources.getString(R.string.error_no_data_available);
            } else {
                message = null;
            }
            presenter.showError(message);
        }

    }

    @Override
    public void onResponse(Call<PastWithSearchResponse> call, Response<PastWithSearchResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        String fallbackMessage = null;

        // Each branch either returns after showing results or sets presenter and message for the
        // one showError call at the end.
        try {
            PastResultsPresenter presenter;
            String message;
            if (response.isSuccessful()) {
                PastWithSearchResponse body = response.body();
                // Data must be present and non-empty; a successful response with zero entries gets
                // the no-data error, as a null body does.
                if ((body != null ? body.getData() : null) != null) {
                    PastWithSearchResponse dataBody = response.body();
                    Collection<?> data = dataBody != null ? dataBody.getData() : null;
                    Intrinsics.checkNotNull(data);
                    if (!data.isEmpty()) {
                        PastWithSearchResponse pastResults = response.body();
                        // A null presenter drops the results but still returns, so no error
                        // follows.
                        PastResultsPresenter resultsPresenter = this.model.presenter;
                        if (resultsPresenter != null) {
                            resultsPresenter.showPastResults(pastResults);
                        }
                        return;
                    }
                }

                PastResultWithSearchModel searchModel = this.model;
                presenter = searchModel.presenter;
                if (presenter == null) {
                    return;
                }

                Context context = searchModel.context;
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        message = resources.getString(R.string.error_no_data_available);
                    } else {
                        message = null;
                    }
                } else {
                    message = null;
                }
            } else {
                // A status outside 200 to 299 gets the same no-data text as an empty body.
                PastResultWithSearchModel searchModel = this.model;
                presenter = searchModel.presenter;
                if (presenter == null) {
                    return;
                }

                Context context = searchModel.context;
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        message = resources.getString(R.string.error_no_data_available);
                    } else {
                        message = null;
                    }
                } else {
                    message = null;
                }
            }
            // The presenter is non-null here because both branches return early otherwise.
            presenter.showError(message);
        } catch (Exception exception) {
             exception.getMessage();
            // Exceptions from the guards or from showPastResults are reported here as no-data.
            PastResultWithSearchModel searchModel = this.model;
            PastResultsPresenter presenter = searchModel.presenter;
            if (presenter != null) {
                Context context = searchModel.context;
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        // fallbackMessage stays null without a Context or Resources.
                        fallbackMessage = resources.getString(R.string.error_no_data_available);
                    }
                }
                presenter.showError(fallbackMessage);
            }
        }

    }

}
