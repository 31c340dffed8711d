/*
 * A Runnable that turns off the fragment's pull-to-refresh spinner each time it runs.
 */
package app.currentresults.ui;

public final class StopRefreshTask implements Runnable {
    public final CurrentResultsFragment fragment;

    public StopRefreshTask(CurrentResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}
