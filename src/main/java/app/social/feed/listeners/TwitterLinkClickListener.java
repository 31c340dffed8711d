/*
 * Opens the stored Twitter link in a viewing app when a view is clicked, reading it from the
 * preference store under the key twitterLinkNew.
 */
package app.social.feed.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.PreferenceStore;

public final class TwitterLinkClickListener implements View.OnClickListener {
    public final TwitterFeedFragment fragment;

    public TwitterLinkClickListener(TwitterFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String url = PreferenceStore.getStoredValue(this.fragment.getBaseActivity(), "twitterLink" + "New");
        // With no stored link the click does nothing.
        if (url != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            this.fragment.startActivity(i);
        }
    }
}
