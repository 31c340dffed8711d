/*
 * Handles the landing policy link. It logs an analytics event when the network is available,
 * swallowing any failure. It then reads a URL stored in preferences and, if one is present, opens
 * it with an ACTION_VIEW intent. With no stored value, the click does nothing beyond the analytics
 * event.
 */
package app.landing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimeria.marathon2014.landing.LandingSelectionActivity;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final LandingSelectionActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        try {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                AnalyticsLogger.logEvent(activity, AnalyticsEvent.AndroidLandingPolicyAcceptButtonLink);
            }
        } catch (Exception ex) {
        }

        int state = LandingSelectionActivity.SETTINGS_NONE;
        // stringPlus joins the parts, so the key read is "PrivacyPolicyNew".
        String each = PreferenceStore.getStoredValue(activity.getMContext(), Intrinsics.stringPlus("PrivacyPolicy", "New"));
        if (each != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(each)));
        }
    }

    public PrivacyPolicyClickListener(LandingSelectionActivity activity) {
        this.activity = activity;
    }
}
