/*
 * Forwards a tap on a runner row to the adapter's OnRunnerClickListener, with the runner bound to
 * the row and the row's adapter position read at click time.
 */
package app.results.adapters;

import android.view.View;

import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

public final class RunnerClickListener implements View.OnClickListener {
    public final RunnerResultsAdapter adapter;
    public final RunnerIndividual runner;
    public final RunnerResultsAdapter.RunnerViewHolder holder;

    public RunnerClickListener(RunnerResultsAdapter adapter, RunnerIndividual runner, RunnerResultsAdapter.RunnerViewHolder holder) {
        this.adapter = adapter;
        this.runner = runner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's listener is called without a null check, so it must be set.
        adapter.listener.onRunnerClick(runner, holder.getAdapterPosition());
    }
}
