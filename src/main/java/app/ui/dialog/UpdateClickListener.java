package app.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;

/**
 * "Update" in the new-version dialog: opens the app's store page. A forced update ("1") keeps
 * the dialog up, so the old version can't be used on.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final MainActivityWithDrawer activity;
    public final Dialog dialog;
    public final String forceUpdate;

    public UpdateClickListener(MainActivityWithDrawer activity, Dialog dialog, String forceUpdate) {
        this.activity = activity;
        this.dialog = dialog;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onClick(View view) {
        if (!"1".equals(forceUpdate)) dialog.dismiss();
        Uri store = Uri.parse("market://details?id=" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, store));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
