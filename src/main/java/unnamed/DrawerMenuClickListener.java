/*
 * Click listener for a MainActivityWithDrawer target, where the mode chosen at construction picks
 * one of three actions. Mode 0 navigates to the about menu entry, mode 1 starts SOSMainActivity,
 * and mode 2 runs the activity's back handling. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.sos.activity.SOSMainActivity;
import com.tcs.amsterdam.amsterdam2013.R;

public final class DrawerMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public DrawerMenuClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((MainActivityWithDrawer)target).navigateToMenu(R.id.menu_about);
                break;
            case 1:
                // The intent is built from the activity's getMContext value but launched through
                // the activity itself.
                Intent intent = new Intent(((MainActivityWithDrawer)target).getMContext(),
                        SOSMainActivity.class);
                ((MainActivityWithDrawer)target).startActivity(intent);
                break;
            case 2:
                ((MainActivityWithDrawer)target).onBackPressed();
                break;
            default:
                throw null;
        }
    }
}
