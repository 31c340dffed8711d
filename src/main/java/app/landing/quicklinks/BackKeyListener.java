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
      // Returning true consumes the back key, so it cannot close the dialog.
      return keyCode == KeyEvent.KEYCODE_BACK;
   }
}
