/*
 * Reacts to the compare switch for one runner. It stores tracking_compare_flag and, when online,
 * logs an on or off event. It then rebuilds the graph-and-splits pager in the child fragment held
 * at rl_graph_container. Turning the switch off also starts a new checkpoint search through the
 * fragment.
 */
package app.tracking.runner.ui;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;

public final class CompareToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final TrackingSplitDetailsFragment fragment;

    public final RunnerInfo runnerInfo;

    public CompareToggleListener(TrackingSplitDetailsFragment trackingSplitDetailsFragment, RunnerInfo runnerInfo) {
        this.fragment = trackingSplitDetailsFragment;
        this.runnerInfo = runnerInfo;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PreferenceStore.putBoolean2(this.fragment.getActivityContext(), "tracking_compare_flag", true);
            if (NetworkUtils.isNetworkAvailable(this.fragment.getActivityContext())) {
                AnalyticsLogger.logEvent(this.fragment.getActivityContext(), AnalyticsEvent.AndroidTrackingCompareToggleON);
            }
            // When the container holds another fragment or none, turning the switch on only stores
            // the flag and logs the event.
            Fragment graphContainer = this.fragment.getChildFragmentManager().findFragmentById(R.id.rl_graph_container);
            if (graphContainer instanceof RunnerGraphSplitsFragment) {
                RunnerGraphSplitsFragment runnerGraphSplitsFragment = (RunnerGraphSplitsFragment) graphContainer;
                // The first call stores runnerInfo and rebinds the tab and pager views that
                // setupPager uses. The second call refreshes the newly installed adapter, so both
                // live pages receive this runnerInfo.
                runnerGraphSplitsFragment.applyRunnerInfo(this.runnerInfo);
                runnerGraphSplitsFragment.setupPager(this.runnerInfo);
                runnerGraphSplitsFragment.applyRunnerInfo(this.runnerInfo);
                return;
            }
            return;
        }
        PreferenceStore.putBoolean2(this.fragment.getActivityContext(), "tracking_compare_flag", false);
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivityContext())) {
            AnalyticsLogger.logEvent(this.fragment.getActivityContext(), AnalyticsEvent.AndroidTrackingCompareToggleOFF);
        }
        PreferenceStore.getInt(this.fragment.getActivityContext(), "PAGE_POSITION_SCROLL");
        // When the switch is off, the pager is rebuilt from this runner's info with no apply call.
        // The checkpoint search below runs whatever the container holds.
        Fragment graphContainer2 = this.fragment.getChildFragmentManager().findFragmentById(R.id.rl_graph_container);
        if (graphContainer2 instanceof RunnerGraphSplitsFragment) {
            ((RunnerGraphSplitsFragment) graphContainer2).setupPager(this.runnerInfo);
        }
        this.fragment.requestCheckpointSearch();
    }
}
