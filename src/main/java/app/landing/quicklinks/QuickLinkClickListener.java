/*
 * On a click, asks the given landing fragment to run its phone permission check and then dismisses
 * the dialog, in that order.
 */
package app.landing.quicklinks;

import android.app.Dialog;
import android.view.View;

public final class QuickLinkClickListener implements View.OnClickListener {
   public final DynamicLandingFragment quickLink;
   public final Dialog dialog;

   public QuickLinkClickListener(DynamicLandingFragment quickLink, Dialog dialog) {
      super();
      this.quickLink = quickLink;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      this.quickLink.checkPhonePermission();
      this.dialog.dismiss();
   }
}
