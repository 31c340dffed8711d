/*
 * Handles the back key on a view for a CMS web activity. Back is consumed only when the activity's
 * web view can go back. In that case both modes reset the activity's navigation and return true;
 * otherwise they return false so normal back handling runs. Mode 0 swaps the placeholder for the
 * web view with cache-first loading on every consumed back, while mode 1 does that swap only while
 * the placeholder is showing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.tcs.amsterdam.amsterdam2013.R;

import app.marathon.main.cms.CmsWebActivity;

public final class WebViewBackKeyListener implements View.OnKeyListener {

  // Selects which of the two back-key behaviours this instance performs.
  public final int mode;
  public final Object target;

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event) {
    // Neither mode checks the key action, so a back press and its release each run the matching
    // branch.
    int i = this.mode;
    boolean z = false;
    // Mode 1 restores the web view only while the placeholder is showing, otherwise it shows a
    // short toast. Any mode other than 0 or 1 throws NullPointerException.
    if (i != 0) {
      // Stays null when the activity has no context or no resources, and then reaches the toast as
      // null.
      String str = null;
      if (i == 1) {
        if (keyCode == KeyEvent.KEYCODE_BACK && CmsWebActivity.getWebViewCms((CmsWebActivity) this.target).canGoBack()) {
          if (CmsWebActivity.getCmsPlaceholder((CmsWebActivity) this.target).getVisibility() == View.VISIBLE) {
            CmsWebActivity.getCmsPlaceholder((CmsWebActivity) this.target)
                .setVisibility(View.GONE);
            CmsWebActivity.getWebViewCms((CmsWebActivity) this.target).setVisibility(View.VISIBLE);
            WebSettings settings =
                CmsWebActivity.getWebViewCms((CmsWebActivity) this.target).getSettings();
            // Cached content is used when present.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
          } else {
            Context context = ((CmsWebActivity) this.target).context;
            if (context != null) {
              Resources resources = context.getResources();
              if (resources != null) {
                str = resources.getString(R.string.cms_not_visible);
              }
            }
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
          }
          // Runs in both mode 1 branches, so a consumed back always resets navigation.
          CmsWebActivity.resetNavigation((CmsWebActivity) this.target);
          z = true;
        }
        return z;
      }
      throw null;
    } else if (keyCode != KeyEvent.KEYCODE_BACK ||
        !CmsWebActivity.getWebViewCms((CmsWebActivity) this.target).canGoBack()) {
      // Returning false leaves non-back keys, and back with no history, to the default handling.
      return false;
    } else {
      // Hides the placeholder even if it was already gone.
      CmsWebActivity.getCmsPlaceholder((CmsWebActivity) this.target).setVisibility(View.GONE);
      CmsWebActivity.getWebViewCms((CmsWebActivity) this.target).setVisibility(View.VISIBLE);
      WebSettings settings2 =
          CmsWebActivity.getWebViewCms((CmsWebActivity) this.target).getSettings();
      settings2.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
      CmsWebActivity.resetNavigation((CmsWebActivity) this.target);
      return true;
    }
  }

  public WebViewBackKeyListener(int i, Object obj) {
    this.mode = i;
    this.target = obj;
  }
}
