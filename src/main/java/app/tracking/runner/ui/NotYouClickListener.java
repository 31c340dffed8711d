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
import app.push.PushRegistrationApi;
import app.runner.RunnerStore;
import app.config.AppConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * Removes the selected runner's entries and data, sets a deletion flag, resends favourites once
 * push setup is done, then opens the race ambassadors menu.
 */
public final class NotYouClickListener implements View.OnClickListener {

    public final TrackingSplitDetailsFragment fragment;

    public NotYouClickListener(TrackingSplitDetailsFragment trackingSplitDetailsFragment) {
        this.fragment = trackingSplitDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        String str = null;
        UpdateFavoriteRequest request = null;
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivityContext())) {
            AnalyticsLogger.logEvent(this.fragment.getActivity(), AnalyticsEvent.AndroidTrackingNotYouClick);
        }
        Activity activityContext = this.fragment.getActivityContext();
        RunnerIndividual mRunnerIndividual = this.fragment.selectedRunner;
        // With no selected runner, a null chip code is passed to both removals.
        RunnerStore.removeRunner(activityContext, mRunnerIndividual != null ? mRunnerIndividual.getChipcode() : null, AppConfig.Companion.getRunnerKey());
        Activity activityContext2 = this.fragment.getActivityContext();
        RunnerIndividual mRunnerIndividual2 = this.fragment.selectedRunner;
        if (mRunnerIndividual2 != null) {
            str = mRunnerIndividual2.getChipcode();
        }
        RunnerStore.removeRunnerData(activityContext2, str, AppConfig.Companion.getRunnerDataKey());
        // The flag is set before the push sync, so it is recorded even if the sync fails.
        PreferenceStore.putBoolean2(this.fragment.getActivityContext(), "FROMDELETEDME", true);
        // Favourites are resent only after "PUSH_DONE" is set; otherwise only local data changes.
        if (PreferenceStore.getBoolean(this.fragment.getActivityContext(), "PUSH_DONE")) {
            TrackingSplitDetailsFragment trackingSplitDetailsFragment = this.fragment;
            Objects.requireNonNull(trackingSplitDetailsFragment);
            try {
                // The runner list is reloaded after the removals and before its chip codes are
                // collected.
                trackingSplitDetailsFragment.loadRunnerList();
                String storedValue = PreferenceStore.getStoredValue(trackingSplitDetailsFragment.getActivityContext(), "IMEI_NO");
                // Without a stored "IMEI_NO" value no request is built, and updateFavorites
                // receives null.
                if (storedValue != null) {
                    UpdateFavoriteRequest updateFavoriteRequest = new UpdateFavoriteRequest();
                    ArrayList<String> arrayList = new ArrayList<>();
                    updateFavoriteRequest.setChipcode(arrayList);
                    updateFavoriteRequest.setUuid(storedValue);
                    updateFavoriteRequest.setDeviceType("Android");
                    List<RunnerIndividual> list = trackingSplitDetailsFragment.runnerList;
                    if (list != null) {
                        int size = list.size();
                        // Each chip code is added once, in first-seen order. For example, chips A,
                        // B, A give [A, B].
                        for (int i = 0; i < size; i++) {
                            if (!arrayList.contains(list.get(i).getChipcode())) {
                                arrayList.add(list.get(i).getChipcode());
                            }
                        }
                    }
                    request = updateFavoriteRequest;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            TrackingSplitDetailsFragment trackingSplitDetailsFragment2 = this.fragment;
            Activity activityContext3 = trackingSplitDetailsFragment2.getActivityContext();
            PushRegistrationApi pushManager = trackingSplitDetailsFragment2.trackingPresenter;
            if (pushManager != null) {
                pushManager.updateFavorite(activityContext3, request);
            }
        }
        // The cast expects the host activity to be MainActivityWithDrawer; any other host throws
        // ClassCastException.
        MainActivityWithDrawer mainActivityWithDrawer = (MainActivityWithDrawer) this.fragment.getActivity();
        Intrinsics.checkNotNull(mainActivityWithDrawer);
        mainActivityWithDrawer.navigateToMenu(R.id.menu_race_ambassadors);
    }
}
