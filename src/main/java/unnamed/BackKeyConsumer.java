package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes only the release of the back key.
 * Modes 0 and 1 behave the same, and other modes throw.
 */
public final class BackKeyConsumer implements DialogInterface.OnKeyListener {
  public static final BackKeyConsumer INSTANCE = new BackKeyConsumer(0);
  public static final BackKeyConsumer SECOND_INSTANCE = new BackKeyConsumer(1);
  public final int mode;

  @Override
  public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    int i = this.mode;
    if (i != 0) {
      if (i == 1) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
      }
      throw null;
    } else {
      return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }
  }

  public BackKeyConsumer(int i) {
    this.mode = i;
  }
}
