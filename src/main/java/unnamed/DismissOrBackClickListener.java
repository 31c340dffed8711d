/*
 * Turns a click into one action on an untyped target, picked by mode: going back in an activity or
 * dismissing a dialog; any other mode throws NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.brimeria.marathon2014.emoji.EmojiWebActivity;

public final class DismissOrBackClickListener implements View.OnClickListener {

  // 0 goes back in the emoji web screen, 1 dismisses a dialog.
  public final int mode;
  /**
   * Its type must fit the mode, or the cast in onClick fails.
   */
  public final Object target;

  @Override
  public final void onClick(View view) {
    int i = this.mode;
    if (i != 0) {
      if (i == 1) {
        ((Dialog) this.target).dismiss();
      } else {
        throw null;
      }
    } else {
      ((EmojiWebActivity) this.target).onBackPressed();
    }
  }

  public DismissOrBackClickListener(int i, Object obj) {
    this.mode = i;
    this.target = obj;
  }
}
