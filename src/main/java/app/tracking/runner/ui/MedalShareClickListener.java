/*
 * Shares a screenshot of the medal layout after logging a medal-share analytics event, which
 * happens only when a network is available.
 */
package app.tracking.runner.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MedalShareClickListener implements View.OnClickListener {

    public final TrackingSplitDetailsFragment fragment;

    public final LinearLayout medalLayout;

    public MedalShareClickListener(TrackingSplitDetailsFragment trackingSplitDetailsFragment, LinearLayout linearLayout) {
        this.fragment = trackingSplitDetailsFragment;
        this.medalLayout = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the certificate share, the event is logged before sharing. Nothing here catches
        // failures from either step.
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivityContext())) {
            AnalyticsLogger.logEvent(this.fragment.getActivityContext(), AnalyticsEvent.AndroidTrackingDigitalMedalShareButton);
        }
        TrackingSplitDetailsFragment trackingSplitDetailsFragment = this.fragment;
        LinearLayout linearLayout = this.medalLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "llMedalScreenshot");
        TrackingSplitDetailsFragment.shareScreenshot(trackingSplitDetailsFragment, linearLayout);
    }
}
