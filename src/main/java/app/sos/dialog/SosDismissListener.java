/*
 * Closes the SOS information dialog on click and stores a true flag under sos_info_dialog in
 * preferences.
 */
package app.sos.dialog;

import android.app.Dialog;
import android.view.View;

import com.brimeria.marathon2014.sos.activity.SOSMainActivity;

import app.analytics.PreferenceStore;

public final class SosDismissListener implements View.OnClickListener {
    public final SOSMainActivity activity;
    public final Dialog dialog;

    public SosDismissListener(SOSMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A click while the dialog is already hidden neither dismisses it nor writes the flag.
        if (this.dialog.isShowing()) {
            dialog.dismiss();
            PreferenceStore.putBoolean(this.activity.getMContext(), "sos_info_dialog", true);
        }
    }
}
