/*
 * Handles the accept button of the landing policy dialog. It logs an analytics event when the
 * network is available, then stores acceptance as true in preferences and dismisses the dialog. An
 * exception from the network check or the logging is swallowed, so acceptance is still stored and
 * the dialog still closes.
 */
package app.landing;

import android.app.Dialog;
import android.view.View;

import com.brimeria.marathon2014.landing.LandingSelectionActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;

public final class AcceptPolicyClickListener implements View.OnClickListener {
    public final LandingSelectionActivity activity;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        try {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                AnalyticsLogger.logEvent(activity, AnalyticsEvent.AndroidLandingPolicyAcceptButton);
            }
        } catch (Exception ex) {
        }
        PreferenceStore.putBoolean2(activity, "acceptance", true);
        dialog.dismiss();
    }

    public AcceptPolicyClickListener(LandingSelectionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
