/*
 * Dialog button handler that asks the system for the phone-call permission on behalf of the SOS
 * contacts fragment's activity.
 */
package app.sos.contacts;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class CallPermissionListener implements DialogInterface.OnClickListener {
    public final SosContactsFragment fragment;

    public CallPermissionListener(SosContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The fragment's request code comes back with the permission result, so the grant can be
        // matched to this request.
        ActivityCompat.requestPermissions(
                this.fragment.getBaseActivity(), new String[]{Manifest.permission.CALL_PHONE}, this.fragment.CALL_PHONE_REQUEST);
    }
}
