/*
 * Click listener whose mode decides the target type: mode 0 asks a RunnerDetailsFragment to close,
 * and mode 1 dismisses a Dialog. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.marathon.core.runners.details.ui.RunnerDetailsFragment;

public final class FragmentOrDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public FragmentOrDialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((RunnerDetailsFragment)target).onCloseClicked();
                break;
            case 1:
                // The cast sits inside the try, so a target of the wrong type is caught as well as
                // a failing dismiss.
                try {
                    ((Dialog) target).dismiss();
                } catch (Exception e) {
                    // The message is read and discarded, so a failed dismissal leaves no log and
                    // no visible effect.
                    e.getMessage();
                }
                break;
            default:
                throw null;
        }
    }
}
