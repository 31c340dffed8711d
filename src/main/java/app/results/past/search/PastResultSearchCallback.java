/*
 * Retrofit callback for a past-results search that hands a non-empty VentureResult list to the
 * presenter held by a PastResultWithSearchModel. Every other outcome goes to the presenter's
 * showMessage: the no-data string for a transport failure, a missing or empty list, or an
 * exception while handling, and the no-connectivity string for an unsuccessful HTTP status. Either
 * string becomes null when the model has no Context or Resources, and nothing is reported when the
 * presenter is null.
 */
package app.results.past.search;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.results.past_with_search.beans.PastResultSearchResponse;
import com.tcs.marathonproduct.results.past_with_search.beans.SearchData;
import com.tcs.marathonproduct.results.past_with_search.beans.VentureResult;
import com.tcs.marathonproduct.results.past_with_search.model.PastResultWithSearchModel;

import app.past.presenter.PastResultsPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PastResultSearchCallback implements Callback<PastResultSearchResponse>{

      /**
       * Its presenter and context fields are read on each callback, so the values current when the
       * response arrives are used.
       */
      public final PastResultWithSearchModel model;

        public  PastResultSearchCallback(PastResultWithSearchModel model){
           super();
            this.model = model;

    }

    /**
     * Transport failures go through showMessage with the no-data string, whereas the other
     * past-results callbacks here use showError.
     */
    @Override
    public void onFailure(Call<PastResultSearchResponse> call, Throwable t) {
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

            presenter.showMessage(message);
        }

    }

    @Override
    public void onResponse(Call<PastResultSearchResponse> call, Response<PastResultSearchResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        String fallbackMessage = null;

        try {
            PastResultsPresenter presenter;
            String message;
            if (response.isSuccessful()) {
                PastResultSearchResponse body = response.body();
                SearchData data;
                ArrayList<VentureResult> ventures;
                // The list sits two nullable levels deep, body then data; a null at either level
                // counts as a missing list.
                if (body != null && (data = body.getData()) != null) {
                    ventures = data.getVentureResult();
                } else {
                    ventures = null;
                }

                if (ventures != null) {
                    PastResultSearchResponse checkedBody = response.body();
                    SearchData checkedData;
                    Collection<VentureResult> checkedVentures;
                    if (checkedBody != null && (checkedData = checkedBody.getData()) != null) {
                        checkedVentures = checkedData.getVentureResult();
                    } else {
                        checkedVentures = null;
                    }
                    Intrinsics.checkNotNull(checkedVentures);
                    // An empty list, for example a search with zero matches, falls through to the
                    // no-data message rather than showing an empty result.
                    if (!checkedVentures.isEmpty()) {
                        // With a null presenter the list is dropped and nothing else is reported.
                        PastResultsPresenter venturePresenter = this.model.presenter;
                        if (venturePresenter != null) {
                            // The list is fetched again along the same body and data path before
                            // being handed to showVentures.
                            PastResultSearchResponse resultBody = response.body();
                            SearchData resultData;
                            ArrayList<VentureResult> results;
                            if (resultBody != null && (resultData = resultBody.getData()) != null) {
                                results = resultData.getVentureResult();
                            } else {
                                results = null;
                            }
                            venturePresenter.showVentures(results);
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
                // A status outside 200 to 299 is reported with the no-connectivity string, unlike
                // the no-data text used on every other failure path in this class.
                PastResultWithSearchModel searchModel = this.model;
                presenter = searchModel.presenter;
                if (presenter == null) {
                    return;
                }

                Context context = searchModel.context;
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        message = resources.getString(R.string.error_no_internet_connectivity);
                    } else {
                        message = null;
                    }
                } else {
                    message = null;
                }
            }

            // The presenter is non-null here since both branches return early otherwise.
            presenter.showMessage(message);
        } catch (Exception exception) {
             exception.getMessage();
            // Exceptions from the null guards or from showVentures end here and use the no-data
            // string, not the connectivity one.
            PastResultWithSearchModel searchModel = this.model;
            PastResultsPresenter presenter = searchModel.presenter;
            if (presenter != null) {
                Context context = searchModel.context;
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        // Left null when no Context or Resources is available.
                        fallbackMessage = resources.getString(R.string.error_no_data_available);
                    }
                }

                presenter.showMessage(fallbackMessage);
            }
        }

    }
}
