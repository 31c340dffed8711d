package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back key only on its release, and every other key or action passes through. Both
 * modes match, and an unknown mode throws NullPointerException.
 */
public final class BackKeyUpHandler implements DialogInterface.OnKeyListener {
  public static final BackKeyUpHandler INSTANCE = new BackKeyUpHandler(0);
  public static final BackKeyUpHandler SECOND_INSTANCE = new BackKeyUpHandler(1);
  public final int mode;

  @Override
  public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    int i = this.mode;
    boolean z = true;
    if (i != 0) {
      if (i == 1) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
          return false;
        }
        if (event.getAction() != KeyEvent.ACTION_UP) {
          z = false;
        }
        return z;
      }
      throw null;
    } else if (keyCode != KeyEvent.KEYCODE_BACK) {
      return false;
    } else {
      if (event.getAction() != KeyEvent.ACTION_UP) {
        z = false;
      }
      return z;
    }
  }

  public BackKeyUpHandler(int i) {
    this.mode = i;
  }
}
