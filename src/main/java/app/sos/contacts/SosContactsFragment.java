/*
 * Lets the user type or pick an emergency phone number, stores it, and calls it. onCreateView
 * fills the field from the fragment argument and wires the pick and call buttons. Each action
 * checks its runtime permission first. When the permission is missing, the action stops after
 * showing an explanation dialog, and the OK button hands off to a listener object. Once the answer
 * reaches onPermissionResult with its request code, a grant runs the action again from the start.
 * A picked contact returns through onActivityResult, which fills the field and stores the number
 * at once.
 */
package app.sos.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.tcs.amsterdam.amsterdam2013.R;

import app.analytics.PreferenceStore;
import app.common.base.BaseFragment;

/**
 * The emergency contact of the SOS screen: the number (argument "SOS_EMERGENCY_NUMBER", kept under
 * the preference "saveContactnumber") is typed or picked from the contacts, then called. Each
 * permission is explained first; the dialog's button asks for it (ContactsPermissionListener,
 * CallPermissionListener) and SOSMainActivity hands the answer back (onPermissionResult).
 */
public class SosContactsFragment extends BaseFragment {
    public static final String ARG_NUMBER = "SOS_EMERGENCY_NUMBER";
    public static final String KEY_NUMBER = "saveContactnumber";
    /**
     * The codes 31, 32 and 33 must stay distinct, because onPermissionResult and onActivityResult
     * tell the replies apart only by these numbers.
     */
    public final int CALL_PHONE_REQUEST = 31;
    public final int READ_CONTACTS_REQUEST = 32;
    static final int PICK_CONTACT = 33;

    public EditText etNumber;

    public Activity getBaseActivity() {
        return requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sos_contacts, container, false);
        etNumber = view.findViewById(R.id.et_sos_number);
        // getString gives null for a missing key, so the field is filled only when the argument
        // really holds a number.
        if (getArguments() != null && getArguments().getString(ARG_NUMBER) != null) {
            etNumber.setText(getArguments().getString(ARG_NUMBER));
        }
        view.findViewById(R.id.btn_sos_pick).setOnClickListener(v -> pickContact());
        view.findViewById(R.id.btn_sos_call).setOnClickListener(v -> call());
        return view;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void explain(int message, android.content.DialogInterface.OnClickListener ask) {
        new AlertDialog.Builder(requireContext()).setMessage(message)
                .setPositiveButton(R.string.common_ok, ask).show();
    }

    public void pickContact() {
        if (!granted(Manifest.permission.READ_CONTACTS)) {
            explain(R.string.sos_contacts_permission_reason, new ContactsPermissionListener(this));
            return;
        }
        // Picking from the phone-data URI returns one phone row, which onActivityResult queries
        // for its NUMBER column.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
    }

    /** Stores the typed number and calls it; an empty field asks for a number. */
    public void call() {
        String number = etNumber.getText().toString().trim();
        // The check runs after trimming, so a field holding only spaces counts as empty.
        if (number.isEmpty()) {
            showMessage(getString(R.string.sos_enter_number));
            return;
        }
        // The number is stored before the permission check, so it is kept even when the call must
        // wait for a grant. On a grant, call runs again and reads the field anew.
        PreferenceStore.putString2(requireContext(), KEY_NUMBER, number);
        if (!granted(Manifest.permission.CALL_PHONE)) {
            explain(R.string.sos_call_permission_reason, new CallPermissionListener(this));
            return;
        }
        // ACTION_CALL dials at once without a confirmation screen, which is why the CALL_PHONE
        // permission is checked just above.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)));
    }

    /** The answer to a permission request: granted repeats the action, denied says what is missing. */
    public void onPermissionResult(int requestCode, int[] grantResults) {
        // An empty results array, as from a cancelled request, counts as denied.
        boolean ok = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Any other request code is ignored.
        if (requestCode == CALL_PHONE_REQUEST) {
            if (ok) call();
            else showMessage(getString(R.string.sos_call_permission_denied));
        } else if (requestCode == READ_CONTACTS_REQUEST) {
            if (ok) pickContact();
            else showMessage(getString(R.string.sos_contacts_permission_denied));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request, or a reply with no URI leaves the field and the
        // stored number untouched.
        if (requestCode != PICK_CONTACT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        // try-with-resources closes the cursor even if reading throws. A null cursor is allowed in
        // the resource header and is simply not closed.
        try (Cursor cursor = requireContext().getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row's first column, the requested NUMBER, is read.
                String number = cursor.getString(0);
                etNumber.setText(number);
                PreferenceStore.putString2(requireContext(), KEY_NUMBER, number);
            }
        }
    }
}
