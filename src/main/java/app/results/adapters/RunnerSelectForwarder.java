/*
 * Forwards a runner click from a nested RunnerResultsAdapter to the outer
 * GenderwiseRunnerAdapter's listener. The field is read at click time, and the event is dropped
 * when it is null.
 */
package app.results.adapters;

import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

public final class RunnerSelectForwarder implements RunnerResultsAdapter.OnRunnerClickListener {

    public final GenderwiseRunnerAdapter adapter;

    public RunnerSelectForwarder(GenderwiseRunnerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRunnerClick(RunnerIndividual runner, int dataPosition) {
        GenderwiseRunnerAdapter.RunnerSelectListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onRunnerSelected(runner, dataPosition);
        }
    }
}
