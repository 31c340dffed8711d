/*
 * Click listener that dismisses the Dialog held in target; modes 0 and 1 behave alike, any other
 * mode throws a NullPointerException, and a target that is not a Dialog fails the cast with
 * ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public DialogDismissClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((Dialog) target).dismiss();
                break;
            case 1:
                ((Dialog) target).dismiss();
                break;
            default:
                throw null;
        }
    }
}
