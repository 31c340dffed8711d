package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;

/**
 * "Cancel" in the new-version dialog: closes it and stays on the current version.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final MainActivityWithDrawer activity;
    public final Dialog dialog;

    public CancelClickListener(MainActivityWithDrawer activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
