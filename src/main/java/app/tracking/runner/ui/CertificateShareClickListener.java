/*
 * Shares a screenshot of the certificate layout. It then logs a certificate-share analytics event,
 * but only when a network is available.
 */
package app.tracking.runner.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CertificateShareClickListener implements View.OnClickListener {

    public final TrackingSplitDetailsFragment fragment;

    public final LinearLayout certificateLayout;

    public CertificateShareClickListener(TrackingSplitDetailsFragment trackingSplitDetailsFragment, LinearLayout linearLayout) {
        this.fragment = trackingSplitDetailsFragment;
        this.certificateLayout = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        TrackingSplitDetailsFragment trackingSplitDetailsFragment = this.fragment;
        LinearLayout linearLayout = this.certificateLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "llCertificateImage");
        // The share runs before the network check and whatever its result; exceptions from it are
        // not caught here.
        TrackingSplitDetailsFragment.shareScreenshot(trackingSplitDetailsFragment, linearLayout);
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivityContext())) {
            // requireActivity throws when the fragment is detached. That error and any logging
            // error are ignored, which leaves the share already made unaffected.
            try {
                AnalyticsLogger.logEvent(this.fragment.requireActivity(), AnalyticsEvent.AndroidTrackingDigitalCertificateShare);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
