/*
 * Click listener whose mode decides the target type: mode 0 calls onCloseClicked on a
 * TrackingSplitDetailsFragment, and mode 1 dismisses a Dialog. Any other mode throws a
 * NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.tracking.runner.ui.TrackingSplitDetailsFragment;

public final class ResultsDismissClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ResultsDismissClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((TrackingSplitDetailsFragment)target).onCloseClicked();
                break;
            case 1:
                try {
                    ((Dialog)target).dismiss();
                } catch (Exception e) {
                    // Any exception from the cast or the dismissal is caught, and its message is
                    // read and dropped, so the click ends quietly.
                    e.getMessage();
                }
                break;
            default:
                throw null;
        }
    }
}
