/*
 * Retrofit callback for a runner search that reports into the view and context of a
 * SearchAndTrackingModel. A body with a true status is passed to showRunner together with the
 * refresh flag fixed at construction; a false status shows the server's message. A missing body, a
 * non-2xx response and any exception thrown while handling all end in onFailure, which shows the
 * no-data string. Every path here reports through showMessage, never showError.
 */
package app.tracking.model;

import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerParent;
import com.tcs.marathonproduct.tracking_and_search.model.SearchAndTrackingModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RunnerParentCallback implements Callback<RunnerParent> {

    public final SearchAndTrackingModel model;
    /**
     * Passed unchanged to showRunner; it does not alter how the request or response is handled.
     */
    public final boolean refresh;

    public RunnerParentCallback(SearchAndTrackingModel model, boolean refresh) {
        this.model = model;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call<RunnerParent> call, Throwable t) {
        // With no view the failure is dropped; with no context or resources the view receives
        // null.
        if (model.view != null) {
            String message = null;
            if (model.context != null) {
                Resources resources = model.context.getResources();
                if (resources != null) {
                    message = resources.getString(R.string.error_no_data_available);
                }
            }
            model.view.showMessage(message);
        }
    }

    @Override
    public void onResponse(Call<RunnerParent> call, Response<RunnerParent> response) {
        String shownMessage;
        try {
            if (response.isSuccessful()) {
                RunnerParent runnerParent = response.body();
                // A successful response without a body shows the no-data text.
                if (runnerParent == null) {
                    onFailure(call, null);
                    return;
                }
                if (runnerParent.getStatus()) {
                    if (model.view != null) {
                        model.view.showRunner(runnerParent, refresh);
                    }
                    return;
                }
                // Without a view there is nothing to show, so the message lookup is skipped.
                if (model.view == null) {
                    return;
                }
                Boolean status = runnerParent.getStatus();
                if (status == null) {
                    shownMessage = null;
                    if (model.context != null) {
                        Resources resources = model.context.getResources();
                        if (resources != null) {
                            shownMessage = resources.getString(R.string.error_no_data_available);
                        }
                    }
                } else {
                    status.booleanValue();
                    // A false status shows whatever message the server sent, which may itself be
                    // null.
                    shownMessage = runnerParent.getMessage();
                }
                model.view.showMessage(shownMessage);
            } else {
                // Non-2xx responses get the no-data text, as a transport failure does, rather than
                // the HTTP status message.
                onFailure(call, null);
            }
        } catch (Exception e) {
            e.getMessage();
            // An exception while handling still shows the no-data text, so the user always gets
            // feedback while the presenter exists.
            onFailure(call, e);
        }
    }
}
