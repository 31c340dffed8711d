/*
 * Click listener with three modes over a TrackingSplitDetailsFragment or a Dialog target. Mode 0
 * closes the fragment. Mode 1 logs a share event when online and then checks the write-storage
 * permission. Without the permission it asks for it with request code 1 and shares nothing on this
 * click; with it, the image in ivShareResults is shared. Mode 2 dismisses a Dialog and drops any
 * exception, and any other mode throws a NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import app.tracking.runner.ui.TrackingSplitDetailsFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ShareResultsActivityClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ShareResultsActivityClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((TrackingSplitDetailsFragment)target).onCloseClicked();
                break;
            case 1:
                try {
                    // Logging sits inside the try, so a logging failure also skips the permission
                    // check and the share.
                    if (NetworkUtils.isNetworkAvailable(((TrackingSplitDetailsFragment)target).getHostActivity())) {
                        AnalyticsLogger.logEvent(((TrackingSplitDetailsFragment)target).getHostActivity(),
                                AnalyticsEvent.AndroidTrackingShareResultButton);
                    }
                    // Request code 1 is handed back to the fragment with the permission result.
                    if (((TrackingSplitDetailsFragment)target).getHostActivity().checkSelfPermission(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ((TrackingSplitDetailsFragment)target).requestPermissions(
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        ImageView shareResultsImage = ((TrackingSplitDetailsFragment)target).ivShareResults;
                        // An unset ivShareResults throws here, and the surrounding catch logs
                        // it, so the click does nothing.
                        if (shareResultsImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ivShareResults");
                        }
                        ((TrackingSplitDetailsFragment)target).shareImage(shareResultsImage);
                    }
                } catch (Exception e) {
                    // The log tag is this listener's simple class name; failures from analytics,
                    // the permission check or shareImage all end here.
                    Log.e(ShareResultsActivityClickListener.class.getSimpleName(),
                            "Sharing the results image failed", e);
                }
                break;
            case 2:
                try {
                    ((Dialog)target).dismiss();
                } catch (Exception e) {
                    // The message is read and dropped, so a failed dismissal has no visible
                    // effect.
                    e.getMessage();
                }
                break;
            default:
                throw null;
        }
    }
}
