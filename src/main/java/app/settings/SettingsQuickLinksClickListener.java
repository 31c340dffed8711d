/*
 * Opens the landing selection screen from settings, passing an int extra "Settings" set to 1, and
 * logs a quick-links analytics event when a network is available.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.brimeria.marathon2014.landing.LandingSelectionActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;

public final class SettingsQuickLinksClickListener implements View.OnClickListener {
    public final SettingsFragment host;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Analytics uses getActivity, which returns null when the fragment is detached. The launch
        // below uses requireActivity, which throws in that case instead.
        if (NetworkUtils.isNetworkAvailable(host.getActivity())) {
            AnalyticsLogger.logEvent(host.getActivity(), AnalyticsEvent.AndroidSettingsChangeQuickLinks);
        }
        Intent intent = new Intent(host.requireActivity(), LandingSelectionActivity.class);
        intent.putExtra("Settings", 1);
        host.startActivity(intent);
    }

    public SettingsQuickLinksClickListener(SettingsFragment settingsFragment) {
        this.host = settingsFragment;
    }
}
