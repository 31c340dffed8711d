/*
 * Closes the dialog it was given on any click, whichever view was tapped.
 */
package app.landing.quicklinks;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
   public final Dialog dialog;

   public DismissClickListener(Dialog dialog) {
      super();
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      this.dialog.dismiss();
   }
}
