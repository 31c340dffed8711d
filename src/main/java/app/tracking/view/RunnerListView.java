package app.tracking.view;

import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointResult;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.List;

/**
 * The tracking tabs: search hits and tracked-runner progress. The "following" tab answers under the
 * first names, the "me" tab under the second (showRunnersList, onCheckpointResult, onFailure); the
 * defaults route each to the other so the presenter can call one name.
 */
public interface RunnerListView {
    void showProgress();

    void showError(String message);

    void showSearchResults(List<RunnerIndividual> runners);

    default void showRunners(List<RunnerIndividual> runners, Boolean search) {
        showRunnersList(runners, search);
    }

    default void showRunnersList(List<RunnerIndividual> runners, Boolean search) {
    }

    default void showCheckpoint(CheckpointResult result) {
        onCheckpointResult(result);
    }

    default void onCheckpointResult(CheckpointResult result) {
    }

    default void showErrorCheckpoint(String message) {
        onFailure(message);
    }

    default void onFailure(String message) {
        showError(message);
    }

    /** Callbacks of the search tabs that go past the list view. */
    interface SearchRunnerCallbacks {
    }
}
