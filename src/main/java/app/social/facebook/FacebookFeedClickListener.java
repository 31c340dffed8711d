package app.social.facebook;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.facebook.beans.FacebookFeedsData;

import app.analytics.AppUiUtils;
import app.analytics.NetworkUtils;

/** Click listener for Facebook feed items. */
public final class FacebookFeedClickListener implements View.OnClickListener {

  public final FacebookFeedAdapter holder;
  public final FacebookFeedsData feedData;

  public FacebookFeedClickListener(
    final FacebookFeedAdapter holder,
    final FacebookFeedsData feedData) {
    this.holder = holder;
    this.feedData = feedData;
  }

  @Override
  public final void onClick(final View v) {
    try {
      // Nothing is launched without a network connection; the user gets a toast instead.
      if (NetworkUtils.isNetworkConnected(holder.context)) {
        String pagename = "https://www.facebook.com/" + feedData.getId();
        try {
          Intent appIntent;

          // Determine Facebook version
          if (holder.context
            .getPackageManager()
            .getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
            // Installed app builds with versionCode 3002850 or higher get the web page address
            // through the facewebmodal deep link.
            appIntent = new Intent(
              Intent.ACTION_VIEW,
              Uri.parse("fb://facewebmodal/f?href=" + pagename)
            );
          } else { // Older Facebook app version
            appIntent = new Intent(
              Intent.ACTION_VIEW,
              Uri.parse("fb://page/<id_here>")
            );
          }

          holder.context.startActivity(appIntent); // Start appropriate intent
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
          // getPackageInfo throws when the Facebook app is not installed, and startActivity throws
          // when no activity handles the deep link, so the plain https page is opened instead.
          holder.context.startActivity(new Intent(
            Intent.ACTION_VIEW,
            Uri.parse(pagename)
          ));
        }
      } else {
        AppUiUtils.showStyledToast(
          holder.context,
          holder.context.getString(R.string.error_no_internet_connectivity)
        );
      }
    } catch (Exception exception) {
      Log.e("FacebookFeedClickListener", "Unable to open Facebook feed item", exception);
    }
  }
}
