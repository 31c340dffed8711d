package app.ui.twitter.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

import app.analytics.EmailHelper;

/**
 * Click listener to open a Twitter feed item in the app or browser.
 */
public final class TwitterItemClickListener implements View.OnClickListener {

  public final TwitterAdapter holder;
  public final TwitterResponse tweet;

  public TwitterItemClickListener(
    final TwitterAdapter holder,
    final TwitterResponse tweet) {
    this.holder = holder;
    this.tweet = tweet;
  }

  @Override
  public final void onClick(final View v) {
    try {
      if (tweet.getId() != null) {
        final String twitterDeepUrl = "twitter://status?id=" + tweet.getId();
        if (EmailHelper.Companion.hasContent(twitterDeepUrl)) {
          final Intent mIntent = new Intent(Intent.ACTION_VIEW);
          mIntent.setData(Uri.parse(twitterDeepUrl));
          // resolveActivity returns null when no installed activity handles the deep link. For id
          // 123 the intent's data is then replaced by the web status address ending in 123.
          if (mIntent.resolveActivity(holder.activity.getPackageManager()) != null) {
            holder.activity.startActivity(mIntent);
          } else {
            final String twitterUrl = "https://twitter.com/i/web/status/" + tweet.getId();

            if (EmailHelper.Companion.hasContent(twitterUrl)) {
              mIntent.setData(Uri.parse(twitterUrl));
              holder.activity.startActivity(mIntent);
            }
          }
        }
      }
    } catch (final Exception exception) {
      exception.getMessage();
    }
  }
}
