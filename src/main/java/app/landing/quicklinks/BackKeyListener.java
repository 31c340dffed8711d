package app.landing.quicklinks;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
   /**
    * Holds no state, so one shared instance serves every dialog.
    */
   public static final BackKeyListener INSTANCE = new BackKeyListener();

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Key code 4 is KEYCODE_BACK. Returning true consumes it, so the back key cannot close the
      // dialog.
      return keyCode == 4;
   }
}
