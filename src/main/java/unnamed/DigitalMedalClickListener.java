/*
 * Click listener whose target type depends on mode: mode 0 dismisses a Dialog and does nothing for
 * a null target, while mode 1 opens a stored link for a TrackingSplitDetailsFragment. Mode 1 reads
 * the link from preferences, logs an analytics event only when the network is available, and then
 * starts a view intent. If no installed app handles that intent, it opens the store listing
 * instead. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.tracking.runner.ui.TrackingSplitDetailsFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DigitalMedalClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public DigitalMedalClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                if (target != null) {
                    ((Dialog)target).dismiss();
                }
                break;
            case 1:
                // The preference key is "android_smart_medal_url" joined with "New", giving
                // "android_smart_medal_urlNew".
                String url = PreferenceStore.getStoredValue(((TrackingSplitDetailsFragment)target)
                        .getHostActivity(), Intrinsics.stringPlus("android_smart_medal_url", "New"));
                // The event is logged before the launch, so it is recorded whether or not an app
                // handles the link.
                if (NetworkUtils.isNetworkAvailable(((TrackingSplitDetailsFragment)target).getHostActivity())) {
                    AnalyticsLogger.logEvent(((TrackingSplitDetailsFragment)target).getHostActivity(),
                            AnalyticsEvent.AndroidTrackDigitalMedalGoToAppButton);
                }
                // String.valueOf turns a missing stored value into the text "null", so Uri.parse
                // never receives a null argument.
                try {
                    ((TrackingSplitDetailsFragment)target).startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse(String.valueOf(url))));
                } catch (ActivityNotFoundException param) {
                    // No app handles the medal link, open the store listing instead
                    ((TrackingSplitDetailsFragment)target).startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.tde.smartmedal")));
                }
                break;
            default:
                throw null;
        }
    }
}
