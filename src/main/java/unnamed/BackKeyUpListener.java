package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returns true only for ACTION_UP of the back key, so the dialog still receives the press.
 * Modes 0 and 1 are identical, and any other mode throws NullPointerException.
 */
public final class BackKeyUpListener implements DialogInterface.OnKeyListener {
  public static final BackKeyUpListener INSTANCE = new BackKeyUpListener(0);
  public static final BackKeyUpListener SECOND_INSTANCE = new BackKeyUpListener(1);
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

  public BackKeyUpListener(int i) {
    this.mode = i;
  }
}
