package tracking.ui.runner;

import android.view.View;

import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import d0.s.c.r;

/**
 * Row click handler that forwards the runner and position fixed when the row was bound.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final RunnerTrackAdapter adapter;
    public final r<RunnerIndividual> runnerRef;
    public final int position;

    public ItemClickListener(RunnerTrackAdapter adapter, r<RunnerIndividual> runnerRef, int position) {
        this.adapter = adapter;
        this.runnerRef = runnerRef;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The runner is null when the adapter's list was null at bind time.
        adapter.listener.onRunnerClick(runnerRef.m, position);
        adapter.viewBinder.b(String.valueOf(position));
    }
}
