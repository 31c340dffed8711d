package app.social.instagram;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.instagram.beans.InstagramFeedsData;

import app.analytics.AppUiUtils;
import app.analytics.EmailHelper;

/**
 * Instagram Feed Item click listener class.
 */
public final class InstagramFeedClickListener implements View.OnClickListener {

  public final InstagramFeedAdapter holder;
  public final InstagramFeedsData feedData;

  /**
   * InstagramFeedClickListener class constructor.
   *
   * @param holder Adapter that owns the feed item.
   * @param feedData Data model of the feed item.
   */
  public InstagramFeedClickListener(
    final InstagramFeedAdapter holder,
    final InstagramFeedsData feedData
  ) {
    this.holder = holder;
    this.feedData = feedData;
  }

  @Override
  public final void onClick(final View v) {
    // The link is opened only when hasContent accepts it. Otherwise a "no data available" toast
    // replaces the intent.
    if (EmailHelper.Companion.hasContent(feedData.getLink())) {
      final var url = feedData.getLink();
      final var intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      // When no installed app handles the URL, the "no data available" toast is shown instead.
      try {
        holder.context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        AppUiUtils.showStyledToast(
          holder.context,
          holder.context.getString(R.string.error_no_data_available)
        );
      }
    } else {
      AppUiUtils.showStyledToast(
        holder.context,
        holder.context.getString(R.string.error_no_data_available)
      );
    }
  }
}
