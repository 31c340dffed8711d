/*
 * Keeps four views of the settings layout and drops the remaining constructor arguments. Fields
 * are chosen by argument position, so input is editValue, networkButton is the manual layout and
 * manualTitle is tvInstallLocationValue.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public final class SettingsBinding {
    public final RelativeLayout root;
    public final EditText input;
    public final RelativeLayout networkButton;
    public final TextView manualTitle;

    public SettingsBinding(RelativeLayout root, Button btnCancel, Button btnConfirm, EditText editValue, LinearLayout header, ImageView ivDownload,
                           ImageView ivLanguage, ImageView ivNotifications, ImageView ivShare, LinearLayout container, LinearLayout linearLayout1,
                           RelativeLayout relativeLayout1, LinearLayout logout, RelativeLayout relativeLayout2, RelativeLayout manual, RelativeLayout network,
                           RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, SwitchCompat switchCompat,
                           TextView language, TextView ssoValue, TextView tvInstallLocationTitle, TextView ssoTitle, TextView languageTitle, TextView caption,
                           TextView tvInstallLocationValue, TextView txtLanguage, View viewWatcher) {
        this.root = root;
        this.input = editValue;
        // networkButton takes the manual argument, not network; swapping the two arguments at a
        // call site changes which view this field holds.
        this.networkButton = manual;
        // manualTitle takes tvInstallLocationValue, not tvInstallLocationTitle.
        this.manualTitle = tvInstallLocationValue;
    }
}
