package app.tracking.model;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerParent;
import com.tcs.marathonproduct.tracking_and_search.model.SearchAndTrackingModel;

import app.tracking.presenter.CheckpointPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for runner search; refresh is handed unchanged to showRunner.
 */
public final class RunnerParentCallback implements Callback<RunnerParent> {

    public final SearchAndTrackingModel model;
    public final boolean refresh;

    public RunnerParentCallback(SearchAndTrackingModel model, boolean refresh) {
        this.model = model;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call<RunnerParent> call, Throwable t) {
        SearchAndTrackingModel searchAndTrackingModel = model;
        CheckpointPresenter checkpointPresenter = searchAndTrackingModel.view;
        if (checkpointPresenter != null) {
            // Failures here use showMessage, not showError as in CheckpointResultCallback.
            String string = null;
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

    @Override
    public void onResponse(Call<RunnerParent> call, Response<RunnerParent> response) {
        String string;
        try {
            if (response.isSuccessful()) {
                RunnerParent runnerParent = response.body();
                // A successful response without a body shows the no-data text.
                if (runnerParent == null) {
                    onFailure(call, null);
                    return;
                }
                // Only a true status shows the runner; every other outcome shows a message.
                if (runnerParent.getStatus()) {
                    CheckpointPresenter checkpointPresenter = model.view;
                    if (checkpointPresenter != null) {
                        checkpointPresenter.showRunner(runnerParent, refresh);
                    }
                    return;
                }
                CheckpointPresenter checkpointPresenter2 = model.view;
                if (checkpointPresenter2 == null) {
                    return;
                }
                // A non-true status shows the server's message; a missing status gets the no-data
                // text.
                Boolean status = runnerParent.getStatus();
                if (status == null) {
                    Context context = model.context;
                    string = null;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            string = resources.getString(R.string.error_no_data_available);
                        }
                    }
                } else {
                    status.booleanValue();
                    string = runnerParent.getMessage();
                }
                checkpointPresenter2.showMessage(string);
            } else {
                // Non-2xx responses get the no-data text rather than the HTTP status message.
                SearchAndTrackingModel searchAndTrackingModel = model;
                CheckpointPresenter checkpointPresenter3 = searchAndTrackingModel.view;
                if (checkpointPresenter3 == null) {
                    return;
                }
                String message = null;
                Context context2 = searchAndTrackingModel.context;
                if (context2 != null) {
                    Resources resources2 = context2.getResources();
                    if (resources2 != null) {
                        message = resources2.getString(R.string.error_no_data_available);
                    }
                }
                checkpointPresenter3.showMessage(message);
            }
        } catch (Exception e2) {
            e2.getMessage();
            // Unlike CheckpointResultCallback, an exception while handling still shows the no-data
            // text, so the user always gets feedback while the presenter exists.
            SearchAndTrackingModel searchAndTrackingModel2 = model;
            CheckpointPresenter checkpointPresenter4 = searchAndTrackingModel2.view;
            if (checkpointPresenter4 != null) {
                String string2 = null;
                Context context3 = searchAndTrackingModel2.context;
                if (context3 != null) {
                    Resources resources3 = context3.getResources();
                    if (resources3 != null) {
                        string2 = resources3.getString(R.string.error_no_data_available);
                    }
                }
                checkpointPresenter4.showMessage(string2);
            }
        }
    }
}
