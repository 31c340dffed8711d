/*
 * Retrofit callback for a checkpoint lookup that writes its outcome to the view and context fields
 * of the SearchAndTrackingModel it was given. A successful response with a true status goes to
 * showCheckpoint; a body with a false status shows the server's own message through showError; a
 * missing body shows the no-data string through showMessage. Non-2xx responses and exceptions
 * thrown while handling fall through to onFailure, which shows the no-data string through
 * showError.
 */
package app.tracking.model;

import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointResult;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;
import com.tcs.marathonproduct.tracking_and_search.model.SearchAndTrackingModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CheckpointResultCallback implements Callback<CheckpointResult> {

    public final SearchAndTrackingModel model;

    public CheckpointResultCallback(SearchAndTrackingModel model) {
        this.model = model;
    }

    @Override
    public void onFailure(Call<CheckpointResult> call, Throwable t) {
        // The Throwable is not inspected: every failure shows the same text, or null when no
        // context or resources are available.
        if (model.view != null) {
            String message = null;
            if (model.context != null) {
                Resources resources = model.context.getResources();
                if (resources != null) {
                    message = resources.getString(R.string.error_no_data_available);
                }
            }
            model.view.showError(message);
        }
    }

    @Override
    public void onResponse(Call<CheckpointResult> call, Response<CheckpointResult> response) {
        // Any exception while handling the response is reported to the user through onFailure.
        try {
            if (response.isSuccessful()) {
                String httpMessage = response.message();
                CheckpointResult result = response.body();
                if (result != null && result.getStatus()) {
                    List<RunnerInfo> runnerResults = result.getRunnerInfo();
                    String.valueOf(runnerResults != null ? Integer.valueOf(runnerResults.size()) : null);
                    // The view can be absent; the result is then dropped without any message.
                    if (model.view != null) {
                        model.view.showCheckpoint(result);
                    }
                    String logMessage = "IN Response" + result.getStatus();
                    return;
                }
                if (model.view != null) {
                    String message = null;
                    // With a body present the server's message is shown as an error, even if it is
                    // null.
                    if (result != null) {
                        model.view.showError(result.getMessage());
                    } else {
                        if (model.context != null) {
                            Resources resources = model.context.getResources();
                            if (resources != null) {
                                message = resources.getString(R.string.error_no_data_available);
                            }
                        }
                        // A successful response with no body uses showMessage, not showError as
                        // the other failures here do.
                        model.view.showMessage(message);
                    }
                }
            } else {
                // Non-2xx responses show the no-data text, as a transport failure does; the HTTP
                // status message is not shown.
                onFailure(call, null);
                String httpMessage = response.message();
            }
        } catch (Exception e) {
            e.getMessage();
            onFailure(call, e);
        }
    }
}
