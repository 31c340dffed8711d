/*
 * Sits between a CurrentResultsView and a ResultsModel: request methods are forwarded to the model
 * built in the constructor, and result or error methods turn outcomes into view calls. The view is
 * held only weakly, so every view-facing method fetches it first and does nothing once it has been
 * collected. Missing messages are filled from string resources when a Context can be reached
 * through the view; otherwise null is passed on.
 */
package app.results.current.presenter;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultMain;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultRequest;
import com.tcs.marathonproduct.results.current.beans.Result;
import com.tcs.marathonproduct.results.current.beans.ResultsCurrentRequestBody;
import com.tcs.marathonproduct.results.current.beans.ResultsCurrentResponse;
import com.tcs.marathonproduct.results.current.model.CurrentResultsModel;

import app.base.BaseView;
import app.analytics.NetworkUtils;
import app.results.current.model.ResultsModel;
import app.results.current.view.CurrentResultsView;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.List;

public final class CurrentResultsPresenter implements CurrentResultsContract{
      /**
       * Held weakly so the presenter does not keep the view alive; getView yields null once the
       * view is collected or if this field is null.
       */
      public WeakReference<CurrentResultsView> viewRef;
      /**
       * Public and assigned only in the constructor here; the forwarding methods skip the call
       * whenever it is null.
       */
      public ResultsModel model;

    public CurrentResultsPresenter(CurrentResultsView view){
        super();
        Intrinsics.checkNotNullParameter(view, "view");
        this.viewRef = new WeakReference<>(view);
        CurrentResultsModel resultsModel = new CurrentResultsModel(this);
        Intrinsics.checkNotNullParameter(resultsModel, "model");
        this.model = resultsModel;
    }

    /**
     * A null message becomes the no-runners string, or stays null when no Context or Resources is
     * reachable; a non-null message passes through unchanged.
     */
    @Override
    public void showNoRunnersError(String message) {
        CurrentResultsView view = this.getView();
        if (view != null) {
            if (message == null) {
                Context context = this.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        message = resources.getString(R.string.result_error_no_runners_found);
                    } else {
                        message = null;
                    }
                } else {
                    message = null;
                }
            }

            view.showNoRunnersError(message);
        }

    }

    @Override
    public Context getContext() {
        BaseView view = this.getView();
        return view != null ? view.getContext() : null;
    }

    /**
     * Rejects a null response with an exception, then shows the list only if it is non-null and
     * non-empty; a null list and a list of zero results both end in the no-runners message.
     */
    @Override
    public void onResultsLoaded(ResultsCurrentResponse currentResultsResponse) {
        Intrinsics.checkNotNullParameter(currentResultsResponse, "currentResultsResponse");
        CurrentResultsView view = this.getView();
        if (view != null) {
            if (currentResultsResponse.getResult() != null) {
                List<Result> checkedResults = currentResultsResponse.getResult();
                Intrinsics.checkNotNull(checkedResults);
                if (!checkedResults.isEmpty()) {
                    List<Result> results = currentResultsResponse.getResult();
                    Intrinsics.checkNotNull(results);
                    view.showResults(results);
                    return;
                }
            }

            // Same text showNoRunnersError would pick for a null message, read directly here
            // rather than through that method.
            Context context = this.getContext();
            Resources resources;
            String message;
            if (context != null && (resources = context.getResources()) != null) {
                message = resources.getString(R.string.result_error_no_runners_found);
            } else {
                message = null;
            }

            view.showNoRunnersError(message);
        }

    }

    @Override
    public void showMainResult(CurrentSearchResultMain searchResult) {
        CurrentResultsView view = this.getView();
        if (view != null) {
            view.showMainResult(searchResult);
        }

    }

    @Override
    public void getCurrentResults(ResultsCurrentRequestBody currentResultsRequestBody) {
        Intrinsics.checkNotNullParameter(currentResultsRequestBody, "currentResultsRequestBody");
        ResultsModel resultsModel = this.model;
        if (resultsModel != null) {
            resultsModel.getCurrentResults(currentResultsRequestBody);
        }

    }

    /**
     * Returns null both when viewRef is null and when the view has been collected; callers treat
     * either case as no view.
     */
    public final CurrentResultsView getView() {
        WeakReference<CurrentResultsView> reference = this.viewRef;
        return reference != null ? reference.get() : null;
    }

    @Override
    public void searchResults(CurrentSearchResultRequest input) {
        Intrinsics.checkNotNullParameter(input, "input");
        ResultsModel resultsModel = this.model;
        if (resultsModel != null) {
            resultsModel.searchResults(input);
        }

    }

    /**
     * Needs a view to do anything; with no Context the connectivity check is skipped and the
     * message reaches the view as given, even null.
     */
    @Override
    public void showError(String message) {
        CurrentResultsView view = this.getView();
        if (view != null) {
            Context context = this.getContext();
            if (context != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Online, a supplied message is kept and only a null one becomes the no-data
                    // string.
                    if (message == null) {
                        message = context.getResources().getString(R.string.error_no_data_available);
                    }
                } else {
                    // Without connectivity the offline message replaces any given one.
                    message = context.getResources().getString(R.string.error_no_internet_connectivity);
                }
            }

            view.showError(message);
        }

    }

}
