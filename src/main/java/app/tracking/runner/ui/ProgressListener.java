/*
 * Picasso image-load callback tied to the fragment. On success it swaps the progress layout for
 * the main layout; on error it closes the fragment's share dialog.
 */
package app.tracking.runner.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressListener implements Callback {

    public final RelativeLayout mainLayout;

    public final RelativeLayout progressLayout;

    public final TrackingSplitDetailsFragment fragment;

    public ProgressListener(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TrackingSplitDetailsFragment trackingSplitDetailsFragment) {
        this.mainLayout = relativeLayout;
        this.progressLayout = relativeLayout2;
        this.fragment = trackingSplitDetailsFragment;
    }

    /**
     * On failure neither layout's visibility is changed; the whole share dialog is closed instead.
     */
    @Override
    public void onError(Exception e) {
        TrackingSplitDetailsFragment trackingSplitDetailsFragment = this.fragment;
        int noIndex = TrackingSplitDetailsFragment.NO_INDEX;
        trackingSplitDetailsFragment.dismissShareDialog();
    }

    @Override
    public void onSuccess() {
        RelativeLayout relativeLayout = this.mainLayout;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "llMain");
        // The main layout becomes visible and the progress layout is removed.
        relativeLayout.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout2 = this.progressLayout;
        Intrinsics.checkNotNullExpressionValue(relativeLayout2, "progress");
        // GONE rather than INVISIBLE, so the progress layout no longer takes up space next to the
        // main layout.
        relativeLayout2.setVisibility(View.GONE);
    }
}
