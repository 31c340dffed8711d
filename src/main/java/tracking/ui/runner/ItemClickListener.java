/*
 * Click handler for one tracked-runner row: it passes the row's runner and position to the
 * adapter's listener, then closes that row's swipe layout using the position as its key.
 */
package tracking.ui.runner;

import android.view.View;

import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import kotlin.jvm.internal.Ref;

public final class ItemClickListener implements View.OnClickListener {
    public final RunnerTrackAdapter adapter;
    /**
     * The runner is read from this holder when the click happens, not when the handler is built.
     */
    public final Ref.ObjectRef<RunnerIndividual> runnerRef;
    public final int position;

    public ItemClickListener(RunnerTrackAdapter adapter, Ref.ObjectRef<RunnerIndividual> runnerRef, int position) {
        this.adapter = adapter;
        this.runnerRef = runnerRef;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onRunnerClick(runnerRef.element, position);
        adapter.viewBinder.closeLayout(String.valueOf(position));
    }
}
