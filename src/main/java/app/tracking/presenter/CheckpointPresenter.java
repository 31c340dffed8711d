/*
 * Declares what the tracking screens and the model exchange. The model reports back through the
 * show methods, and the screens ask through fetchCheckpoint and searchRunner.
 */
package app.tracking.presenter;

import android.content.Context;

import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointInput;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointResult;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerParent;

/** Runner search and tracked-runner progress between the tracking screens and SearchAndTrackingModel. */
public interface CheckpointPresenter {
    Context getContext();

    void showError(String message);

    void showMessage(String message);

    void showCheckpoint(CheckpointResult result);

    void showRunner(RunnerParent parent, boolean refresh);

    void fetchCheckpoint(CheckpointInput input);

    /** The refresh listeners' name for {@link #fetchCheckpoint}. */
    default void requestCheckpoints(CheckpointInput input) {
        // This only forwards, so implementations need to override fetchCheckpoint alone.
        fetchCheckpoint(input);
    }

    void searchRunner(String query, String tokenId, String lang, Boolean flag, String marathonName, String uuid);
}
