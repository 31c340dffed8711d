/*
 * Dialog button handler that requests the read-contacts permission for the SOS contacts fragment's
 * activity.
 */
package app.sos.contacts;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class ContactsPermissionListener implements DialogInterface.OnClickListener {
    public final SosContactsFragment fragment;

    public ContactsPermissionListener(SosContactsFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every button runs the same request because the which argument is ignored; the result
        // carries the fragment's contacts request code.
        ActivityCompat.requestPermissions(
                this.fragment.getBaseActivity(), new String[]{Manifest.permission.READ_CONTACTS}, this.fragment.READ_CONTACTS_REQUEST);
    }
}
