/*
 * Handles "not you" on the split details screen and ends by opening the race ambassadors menu on
 * the host drawer activity. First it removes the selected runner and that runner's data under keys
 * from AppConfig, then sets FROMDELETEDME. If PUSH_DONE is set, it reloads the fragment's runner
 * list and builds a favourite-update request from it. That request holds the remaining distinct
 * chipcodes and the stored IMEI_NO as uuid, and goes to trackingPresenter.updateFavorite.
 */
package app.tracking.runner.ui;

import android.app.Activity;
import android.view.View;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.common.beans.push.UpdateFavoriteRequest;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.runner.RunnerStore;
import app.config.AppConfig;
import kotlin.jvm.internal.Intrinsics;

public final class NotYouClickListener implements View.OnClickListener {

    public final TrackingSplitDetailsFragment fragment;

    public NotYouClickListener(TrackingSplitDetailsFragment trackingSplitDetailsFragment) {
        this.fragment = trackingSplitDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        String chipcode = null;
        UpdateFavoriteRequest request = null;
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivityContext())) {
            AnalyticsLogger.logEvent(this.fragment.getActivity(), AnalyticsEvent.AndroidTrackingNotYouClick);
        }
        Activity activityContext = this.fragment.getActivityContext();
        // Both removals use the selected runner's chipcode, or null when no runner is selected.
        // They run before the list reload below.
        RunnerStore.removeRunner(activityContext, this.fragment.selectedRunner != null ? this.fragment.selectedRunner.getChipcode() : null, AppConfig.Companion.getRunnerKey());
        Activity dataContext = this.fragment.getActivityContext();
        if (this.fragment.selectedRunner != null) {
            chipcode = this.fragment.selectedRunner.getChipcode();
        }
        RunnerStore.removeRunnerData(dataContext, chipcode, AppConfig.Companion.getRunnerDataKey());
        PreferenceStore.putBoolean2(this.fragment.getActivityContext(), "FROMDELETEDME", true);
        // Without PUSH_DONE no favourite update is made; only the removal, the flag and the
        // navigation happen.
        if (PreferenceStore.getBoolean(this.fragment.getActivityContext(), "PUSH_DONE")) {
            Objects.requireNonNull(this.fragment);
            try {
                // The request is built from fragment.runnerList as it stands after this reload.
                this.fragment.loadRunnerList();
                String storedValue = PreferenceStore.getStoredValue(this.fragment.getActivityContext(), "IMEI_NO");
                // With no stored IMEI_NO the request stays null, and updateFavorite still receives
                // that null.
                if (storedValue != null) {
                    UpdateFavoriteRequest updateFavoriteRequest = new UpdateFavoriteRequest();
                    ArrayList<String> chipcodes = new ArrayList<>();
                    updateFavoriteRequest.setChipcode(chipcodes);
                    updateFavoriteRequest.setUuid(storedValue);
                    updateFavoriteRequest.setDeviceType("Android");
                    List<RunnerIndividual> runners = this.fragment.runnerList;
                    if (runners != null) {
                        int size = runners.size();
                        // Chipcodes are deduplicated in list order, so runners with chipcodes A,
                        // B, A give [A, B].
                        for (int i = 0; i < size; i++) {
                            if (!chipcodes.contains(runners.get(i).getChipcode())) {
                                chipcodes.add(runners.get(i).getChipcode());
                            }
                        }
                    }
                    request = updateFavoriteRequest;
                }
            } catch (Exception e) {
                // A failure while reloading or building leaves request null, yet the update below
                // still runs when a presenter exists.
                e.printStackTrace();
            }
            Activity pushContext = this.fragment.getActivityContext();
            if (this.fragment.trackingPresenter != null) {
                this.fragment.trackingPresenter.updateFavorite(pushContext, request);
            }
        }
        // The host must be a MainActivityWithDrawer. Any other host throws ClassCastException, and
        // a detached fragment fails the null check.
        MainActivityWithDrawer mainActivityWithDrawer = (MainActivityWithDrawer) this.fragment.getActivity();
        Intrinsics.checkNotNull(mainActivityWithDrawer);
        mainActivityWithDrawer.navigateToMenu(R.id.menu_race_ambassadors);
    }
}
