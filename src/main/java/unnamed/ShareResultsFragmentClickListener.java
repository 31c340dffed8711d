/*
 * Click listener with three modes over a RunnerDetailsFragment or a Dialog target. Mode 0 asks the
 * fragment to close. Mode 1 shares the fragment's runnerDetails once the write-storage permission
 * is held, and otherwise requests that permission with code 1. Mode 2 dismisses a Dialog and
 * ignores any failure, and any other mode throws a NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import app.marathon.core.runners.details.ui.RunnerDetailsFragment;

public final class ShareResultsFragmentClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ShareResultsFragmentClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((RunnerDetailsFragment)target).onCloseClicked();
                break;
            case 1:
                try {
                    // Connectivity is checked through getHostActivity, but the event is logged
                    // through requireActivity, which throws IllegalStateException for a detached
                    // fragment.
                    if (NetworkUtils.isNetworkAvailable(((RunnerDetailsFragment)target).getHostActivity())) {
                        try {
                            AnalyticsLogger.logEvent(((RunnerDetailsFragment)target).requireActivity(),
                                    AnalyticsEvent.AndroidTrackingShareResultButton);
                        } catch (Exception e) {
                            // This inner catch keeps an analytics failure from stopping the
                            // permission check and the share.
                            e.getMessage();
                        }
                    }
                    if (((RunnerDetailsFragment)target).getHostActivity().checkSelfPermission(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ((RunnerDetailsFragment)target).requestPermissions(
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        // This break leaves the switch right after the request, so nothing is
                        // shared until a later click finds the permission granted.
                        break;
                    } else {
                        ((RunnerDetailsFragment)target).shareRunnerDetails(
                                ((RunnerDetailsFragment)target).runnerDetails);
                    }
                } catch (Exception e) {
                    // Any failure in the permission check or in sharing is logged, leaving the
                    // click with no visible effect.
                    Log.e(ShareResultsFragmentClickListener.class.getSimpleName(),
                            "Sharing runner details failed", e);
                }
                break;
            case 2:
                try {
                    ((Dialog) target).dismiss();
                } catch (Exception e) {
                    // The message is read and discarded, so a failed dismissal leaves no trace.
                    e.getMessage();
                }
                break;
            default:
                throw null;
        }
    }
}
