/*
 * Tests the SOS screen opened from the SOS icon in the drawer header. On the first visit an info
 * dialog shows and closing it stores a flag, so later visits skip it. The call button needs a
 * number and the CALL_PHONE permission. With both, it starts an ACTION_CALL intent and saves the
 * number, which the next visit fills in again. Without a number it shows a toast, and without the
 * permission a reason dialog comes before the request, a denial is reported and no call starts.
 * Back finishes the screen and raises the SosExitHandler exit count.
 */
package com.brimeria.marathon2014.sos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.analytics.PreferenceStore;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SosTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void onboarded() {
        App.onboarded();
    }

    /** Opens SOS as a user does: the SOS icon in the drawer's header. */
    private SOSMainActivity openSos() {
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        // The SOS icon is in the navigation view's first header view.
        App.click(main.navigationView.getHeaderView(0).findViewById(R.id.iv_drawer_sos));
        return (SOSMainActivity) App.follow(main);
    }

    private static EditText number(SOSMainActivity sos) {
        return sos.findViewById(R.id.et_sos_number);
    }

    @Test
    public void sosFromDrawerShowsInfoOnceAndCallsTheStoredNumber() {
        // Granted before opening so the call button calls straight away, without the reason
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SOSMainActivity sos = openSos();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        App.click(App.dialogView(info).findViewById(R.id.iv_close));
        assertFalse(info.isShowing());
        // Closing the info dialog stores sos_info_dialog as true, which the second visit relies
        // on.
        assertTrue(PreferenceStore.getBoolean(context, "sos_info_dialog"));

        number(sos).setText("+31 20 555 0101");
        App.click(sos.findViewById(R.id.btn_sos_call));
        Intent call = shadowOf(sos).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is read from the data URI's scheme-specific part, spaces kept.
        assertEquals("+31 20 555 0101", call.getData().getSchemeSpecificPart());
        // The dialled number is saved under saveContactnumber and filled in on the next visit.
        assertEquals("+31 20 555 0101", PreferenceStore.getStoredValue(context, "saveContactnumber"));

        // The exit count is static, so the test compares before and after rather than with a fixed
        // value.
        int exits = SosExitHandler.getExits();
        sos.onBackPressed();
        assertTrue(sos.isFinishing());
        assertEquals(exits + 1, SosExitHandler.getExits());

        // The second visit: no info dialog, the stored number is filled in.
        ShadowDialog.reset();
        SOSMainActivity again = openSos();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("+31 20 555 0101", number(again).getText().toString());
    }

    @Test
    public void noStoredNumberAsksForOne() {
        // The flag is stored first so no info dialog covers the screen.
        PreferenceStore.putBoolean2(context, "sos_info_dialog", true);
        SOSMainActivity sos = openSos();
        assertEquals("", number(sos).getText().toString());
        App.click(sos.findViewById(R.id.btn_sos_call));
        assertEquals(sos.getString(R.string.sos_enter_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sos).getNextStartedActivity());
    }

    @Test
    public void callPermissionIsAskedFirstAndDenialIsShown() {
        PreferenceStore.putBoolean2(context, "sos_info_dialog", true);
        SOSMainActivity sos = openSos();
        number(sos).setText("112");
        App.click(sos.findViewById(R.id.btn_sos_call));
        // Without the permission, a reason dialog is shown first, and its positive button triggers
        // the request.
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(sos).getLastRequestedPermission().requestedPermissions[0]);
        // The request code is kept so results can be fed back to the activity by hand.
        int code = shadowOf(sos).getLastRequestedPermission().requestCode;

        // On denial a toast is shown; the loop drains every started activity to check that none
        // was a call.
        sos.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(sos.getString(R.string.sos_call_permission_denied), ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(sos).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CALL.equals(started.getAction()));
        }

        // Granted on the application shadow as well as in the result, so a permission check inside
        // the activity also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        sos.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("112", shadowOf(sos).getNextStartedActivity().getData().getSchemeSpecificPart());
    }
}
