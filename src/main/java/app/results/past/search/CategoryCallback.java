/*
 * Retrofit callback for a category request that reports to the presenter held by a
 * PastResultWithSearchModel. A successful response with a non-empty data collection goes to
 * showCategories. An unsuccessful status, a missing or empty body, a transport failure or an
 * exception while handling all end in showError with the no-data string, or null when the model
 * has no Context or Resources. Nothing is reported when the model's presenter is null.
 */
package app.results.past.search;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.results.past_with_search.beans.CategoryResponse;
import com.tcs.marathonproduct.results.past_with_search.model.PastResultWithSearchModel;

import app.past.presenter.PastResultsPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryCallback implements Callback<CategoryResponse>{

    /**
     * Its presenter and context fields are read afresh on each callback, so whatever they hold
     * when the response arrives is what gets used.
     */
    public final PastResultWithSearchModel model;

       public  CategoryCallback(PastResultWithSearchModel model){
           super();
           this.model = model;

    }

    /**
     * Retrofit calls this when the request could not complete, such as on a network error; the
     * report matches an unsuccessful response.
     */
    @Override
    public void onFailure(Call<CategoryResponse> call, Throwable t) {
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
    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        String fallbackMessage = null;

        // Each branch either returns after showing categories or sets presenter and message for
        // the single showError call at the end.
        try {
            PastResultsPresenter presenter;
            String message;
            if (response.isSuccessful()) {
                CategoryResponse body = response.body();
                // Body and data must both be non-null and the data non-empty; a body holding zero
                // categories falls through to the no-data error, as a null body does.
                if ((body != null ? body.getData() : null) != null) {
                    CategoryResponse dataBody = response.body();
                    Collection<?> data = dataBody != null ? dataBody.getData() : null;
                    Intrinsics.checkNotNull(data);
                    if (!data.isEmpty()) {
                        CategoryResponse categories = response.body();
                        // A null presenter drops the categories but still returns, so no error is
                        // shown either.
                        PastResultsPresenter categoryPresenter = this.model.presenter;
                        if (categoryPresenter != null) {
                            categoryPresenter.showCategories(categories);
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
                // A status outside 200 to 299, such as 404 or 500, gets the same no-data text as
                // an empty body.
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
            // Any exception from the try block, including from the checkNotNull guard or from the
            // presenter's own methods, is reported here as no-data.
            PastResultWithSearchModel searchModel = this.model;
            PastResultsPresenter presenter = searchModel.presenter;
            if (presenter != null) {
                Context context = searchModel.context;
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        // fallbackMessage stays null when no Context or Resources is available.
                        fallbackMessage = resources.getString(R.string.error_no_data_available);
                    }
                }
                presenter.showError(fallbackMessage);
            }
        }

    }

}
