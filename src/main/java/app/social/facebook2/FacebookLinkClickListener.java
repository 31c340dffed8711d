/*
 * When clicked, reads the link saved under the key facebookLinkNew through the fragment's activity
 * and opens it with an ACTION_VIEW intent started from the fragment.
 */
package app.social.facebook2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.PreferenceStore;

/**
 * Click listener that opens the stored Facebook link.
 */
public final class FacebookLinkClickListener
  implements View.OnClickListener {

  public final FacebookFeedFragment fragment;

  public FacebookLinkClickListener(final FacebookFeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {
    final var link = PreferenceStore.getStoredValue(
      fragment.requireActivity(),
      "facebookLink" + "New"
    );

    // If no link is stored, the click does nothing. If no installed app can view the link, the
    // exception is caught and the click has no visible effect.
    if (link != null) {
      final var intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(link));
      try {
        fragment.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        e.getMessage();
      }
    }
  }
}
