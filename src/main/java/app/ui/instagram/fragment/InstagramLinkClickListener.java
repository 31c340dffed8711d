/*
 * When clicked, reads the link saved under the key instagramLinkNew through the fragment's
 * activity and opens it with an ACTION_VIEW intent started from the fragment.
 */
package app.ui.instagram.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.PreferenceStore;

/**
 * Click listener that opens the stored Instagram link.
 */
public final class InstagramLinkClickListener implements View.OnClickListener {

  public final InstagramFragment fragment;

  public InstagramLinkClickListener(final InstagramFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {
    final var link = PreferenceStore.getStoredValue(
      fragment.requireActivity(),
      "instagramLink" + "New"
    );

    // If no link is stored under that key, the click does nothing.
    if (link != null) {
      final var intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(link));
      fragment.startActivity(intent);
    }
  }
}
