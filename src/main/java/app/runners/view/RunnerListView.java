package app.runners.view;

import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointResult;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.List;

/**
 * A screen that lists runners: the runners, their checkpoints, a loading and a content state, and
 * errors for the whole screen (outer) or for the list only.
 */
public interface RunnerListView {
    void showRunners(List<RunnerIndividual> runners);

    void showCheckpoint(CheckpointResult checkpointResult);

    void showLoading();

    void showContent();

    void showOuterError(String error);

    void showResultsError(String error);

    void showInfo(String info);

    void showWarning(String warning);
}
