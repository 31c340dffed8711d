package app.tracking.model;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointResult;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;
import com.tcs.marathonproduct.tracking_and_search.model.SearchAndTrackingModel;

import app.tracking.presenter.CheckpointPresenter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback reporting checkpoint results to the presenter held in model.view; every path
 * checks that presenter for null first.
 */
public final class CheckpointResultCallback implements Callback<CheckpointResult> {

    public final SearchAndTrackingModel model;

    public CheckpointResultCallback(SearchAndTrackingModel model) {
        this.model = model;
    }

    @Override
    public void onFailure(Call<CheckpointResult> call, Throwable t) {
        // Transport failures show the no-data text; it stays null when context or resources are
        // missing.
        SearchAndTrackingModel searchAndTrackingModel = model;
        CheckpointPresenter checkpointPresenter = searchAndTrackingModel.view;
        if (checkpointPresenter != null) {
            String string = null;
            Context context = searchAndTrackingModel.context;
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    string = resources.getString(R.string.error_no_data_available);
                }
            }
            checkpointPresenter.showError(string);
        }
    }

    @Override
    public void onResponse(Call<CheckpointResult> call, Response<CheckpointResult> response) {
        // Any exception while handling the response is reported to the user through onFailure.
        try {
            if (response.isSuccessful()) {
                String str = response.message();
                CheckpointResult result = response.body();
                // Only a true status leads to showCheckpoint.
                if (result != null && result.getStatus()) {
                    List<RunnerInfo> runnerResults = result.getRunnerInfo();
                    String.valueOf(runnerResults != null ? Integer.valueOf(runnerResults.size()) : null);
                    CheckpointPresenter presenter = model.view;
                    if (presenter != null) {
                        presenter.showCheckpoint(result);
                    }
                    String str3 = "IN Response" + result.getStatus();
                    return;
                }
                SearchAndTrackingModel searchAndTrackingModel = model;
                CheckpointPresenter checkpointPresenter = searchAndTrackingModel.view;
                if (checkpointPresenter != null) {
                    String string = null;
                    // The server's message goes through showError, while the fallback text goes
                    // through showMessage.
                    if (result != null) {
                        checkpointPresenter.showError(result.getMessage());
                    } else {
                        Context context = searchAndTrackingModel.context;
                        if (context != null) {
                            Resources resources = context.getResources();
                            if (resources != null) {
                                string = resources.getString(R.string.error_no_data_available);
                            }
                        }
                        checkpointPresenter.showMessage(string);
                    }
                }
            } else {
                // Non-2xx responses show the no-data text; the HTTP status message is not shown.
                SearchAndTrackingModel searchAndTrackingModel2 = model;
                CheckpointPresenter checkpointPresenter2 = searchAndTrackingModel2.view;
                if (checkpointPresenter2 != null) {
                    String string2 = null;
                    Context context2 = searchAndTrackingModel2.context;
                    if (context2 != null) {
                        Resources resources2 = context2.getResources();
                        if (resources2 != null) {
                            string2 = resources2.getString(R.string.error_no_data_available);
                        }
                    }
                    checkpointPresenter2.showError(string2);
                }
                String str4 = response.message();
            }
        } catch (Exception e2) {
            e2.getMessage();
            onFailure(call, e2);
        }
    }
}
