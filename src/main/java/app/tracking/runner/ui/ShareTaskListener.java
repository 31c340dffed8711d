/*
 * Holds the fragment and the runner name from creation and waits for a short-link task. A usable
 * link becomes a send intent with text and subject, wrapped in a chooser that the fragment starts.
 * Every completion path ends in the fragment's onShareLinkDone, which runs after the chooser
 * starts when there is one.
 */
package app.tracking.runner.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.tcs.amsterdam.amsterdam2013.R;

import java.util.Arrays;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import kotlin.jvm.internal.Intrinsics;

/**
 * When a link task completes, builds a share chooser from the link and runner name. onShareLinkDone() is called
 * whether the task succeeded or not.
 */
public final class ShareTaskListener<TResult> implements OnCompleteListener<ShortDynamicLink> {

    public final String runnerName;

    public final TrackingSplitDetailsFragment fragment;

    public ShareTaskListener(TrackingSplitDetailsFragment trackingSplitDetailsFragment, String str) {
        this.fragment = trackingSplitDetailsFragment;
        this.runnerName = str;
    }

    @Override
    public final void onComplete(Task<ShortDynamicLink> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // A null result or a null short link skips the chooser, just as a failed task does.
        if (task.isSuccessful() && task.getResult() != null) {
            ShortDynamicLink shortLink = task.getResult();
            Intrinsics.checkNotNull(shortLink);
            Uri uri = shortLink.getShortLink();
            if (uri != null) {
                TrackingSplitDetailsFragment trackingSplitDetailsFragment = this.fragment;
                String name = this.runnerName;
                int noIndex = TrackingSplitDetailsFragment.NO_INDEX;
                Resources resources = trackingSplitDetailsFragment.getActivityContext().getResources();
                String chooserTitle = null;
                // The link is appended directly after the share text, with no separator added
                // here.
                String shareText = Intrinsics.stringPlus(resources != null ? resources.getString(R.string.tracking_deeplink_share_text) : null, uri);
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The MIME type comes from a string resource, not from a constant in code.
                intent.setType(trackingSplitDetailsFragment.getResources().getString(R.string.common_share_text_type));
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                Resources resources2 = trackingSplitDetailsFragment.getActivityContext().getResources();
                String string;
                String subject;
                if (resources2 != null && (string = resources2.getString(R.string.tracking_deeplink_share_subject)) != null) {
                    Intrinsics.checkNotNullExpressionValue(string, "it");
                    // The subject resource is a format string with the runner name as its only
                    // argument, so a format "Track %s" with name "N" gives "Track N".
                    subject = String.format(string, Arrays.copyOf(new Object[]{name}, 1));
                    Intrinsics.checkNotNullExpressionValue(subject, "java.lang.String.format(format, *args)");
                } else {
                    subject = null;
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                Resources resources3 = trackingSplitDetailsFragment.getActivityContext().getResources();
                // When resources are missing the chooser title is null, which createChooser
                // accepts.
                trackingSplitDetailsFragment.startActivity(Intent.createChooser(intent,
                        resources3 != null ? resources3.getString(R.string.common_share_chooser_text) : chooserTitle));
            }
        }
        // Runs once startActivity returns, not once the user has picked a share target.
        this.fragment.onShareLinkDone();
    }
}
