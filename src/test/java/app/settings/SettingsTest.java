/*
 * Tests the settings screen: registering and deregistering the device for push, the favourites
 * sent for it, and the remaining rows. Before each test only the first-launch flag is set.
 * openSettings launches the drawer, waits until the home screen's sync has stored the backend's
 * public key, then opens settings from the options menu. Push tests click the switch, wait for the
 * PUSH_DONE preference to change, then inspect the device records that PushEndpoints holds under
 * the stored device id. The error cases check that the switch stays as it was and which toast or
 * dialog appears.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.common.beans.push.UpdateFavoriteRequest;
import com.brimeria.marathon2014.landing.LandingSelectionActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.analytics.PreferenceStore;
import stubs.backend.BackendServer;
import stubs.backend.PushEndpoints;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SettingsTest {
    /**
     * The application context; main and settings are set afresh by openSettings in each test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivityWithDrawer main;
    private SettingsFragment settings;

    @Before
    public void onboardedWithTheServedKey() {
        // Sets only the first-launch flag, so launching skips the onboarding screens.
        PreferenceStore.putBoolean2(app, "FIRST_LAUNCH_DONE_2022", true);
    }

    private void openSettings() {
        main = (MainActivityWithDrawer) App.launch();
        // the home screen's Time sync stores the served public key
        App.waitFor(() -> BackendServer.start().publicKeyBase64().equals(PreferenceStore.getStoredValue(app, "public_keyNew")));
        // clickMenuItem returns true only if the menu handled the item; idling runs the fragment
        // transaction before the container is read.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        ShadowLooper.idleMainLooper();
        settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(main.settingsVisible);
    }

    private static void await(BooleanSupplier done) {
        App.waitFor(done);
    }

    private boolean pushDone() {
        return PreferenceStore.getBoolean(app, "PUSH_DONE");
    }

    /** A device whose id the app stored already (the landing asks for the phone state). */
    private String knownDevice() {
        // Prefixes "35" to the absolute value of a remainder mod 10^13, which gives up to 15
        // characters. For example, a remainder of -4567 gives "354567". Each test therefore gets a
        // fresh id in the backend's records.
        String imei = "35" + Math.abs(UUID.randomUUID().getLeastSignificantBits() % 10_000_000_000_000L);
        PreferenceStore.putString2(app, "IMEI_NO", imei);
        return imei;
    }

    /**
     * Used after knownDevice has stored the id, so the click goes straight to registration without
     * the permission request.
     */
    private void pushOn() throws InterruptedException {
        App.click(settings.pushSwitch);
        await(this::pushDone);
    }

    @Test
    public void pushOnAsksForThePhoneStateAndRegistersTheDevice() throws Exception {
        openSettings();
        assertFalse(settings.pushSwitch.isChecked());
        App.click(settings.pushSwitch);
        // The progress row shows while the request is pending and must be gone once registration
        // completes.
        assertEquals(View.VISIBLE, settings.rlPushProg.getVisibility());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);

        // Grants the permission and sets ANDROID_ID, then calls the permission callback directly
        // with the request's own code and permissions.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        await(this::pushDone);
        assertTrue(settings.pushSwitch.isChecked());
        assertEquals(View.VISIBLE, settings.pushSwitch.getVisibility());
        assertEquals(View.GONE, settings.rlPushProg.getVisibility());
        // the stand-in decrypted the registration: this device, its FCM token
        JsonObject device = PushEndpoints.device("9774d56d682e549c");
        // The token registered must equal the one FirebaseInstanceId reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("deviceToken").getAsString());
        assertEquals("Android", device.get("deviceType").getAsString());
    }

    @Test
    public void pushOffDeregistersTheDevice() throws Exception {
        String imei = knownDevice();
        openSettings();
        pushOn();
        // The record is keyed by the id that knownDevice stored.
        assertNotNull(PushEndpoints.device(imei));

        App.click(settings.pushSwitch);
        // Turning push off must clear PUSH_DONE and remove the backend record.
        await(() -> !pushDone());
        assertFalse(settings.pushSwitch.isChecked());
        assertNull(PushEndpoints.device(imei));
        assertEquals(View.VISIBLE, settings.pushSwitch.getVisibility());
    }

    @Test
    public void theTrackedRunnersAreStoredAsTheDevicesFavourites() throws Exception {
        String imei = knownDevice();
        openSettings();
        pushOn();
        // The second round sends one chip after two; waiting for an exact match shows that the
        // stored favourites are replaced, not appended to.
        for (String[] chips : new String[][] {{"1001", "1002"}, {"1003"}}) {
            UpdateFavoriteRequest request = new UpdateFavoriteRequest();
            request.setChipcode(new ArrayList<>(Arrays.asList(chips)));
            request.setUuid(imei);
            request.setDeviceType("iOS");
            settings.getPushPresenter().updateFavorite(main, request);
            await(() -> Arrays.asList(chips).equals(PushEndpoints.favourites(imei)));
        }
    }

    @Test
    public void theOtherSettingsRows() {
        // Stores "km" as the distance unit, then expects the mile switch and MILE_DONE to be off.
        PreferenceStore.putString2(app, "Distance_Unit", "km");
        openSettings();
        View root = settings.getView();
        assertFalse(settings.pushMile.isChecked());
        assertFalse(PreferenceStore.getBoolean(app, "MILE_DONE"));
        // rows the code always hides
        assertEquals(View.GONE, root.findViewById(R.id.inc_distance_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_language_settings).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_customwidgets).getVisibility());

        // Each click flips the "fun-fact-on-off" preference.
        App.click(settings.switchFunfact);
        assertTrue(PreferenceStore.getBoolean(app, "fun-fact-on-off"));
        App.click(settings.switchFunfact);
        assertFalse(PreferenceStore.getBoolean(app, "fun-fact-on-off"));

        App.click(root.findViewById(R.id.ll_quick_links));
        Intent links = shadowOf(main).getNextStartedActivity();
        assertEquals(LandingSelectionActivity.class.getName(), links.getComponent().getClassName());
        // The landing screen must receive 1 in the "Settings" extra; the default of 0 would reveal
        // a missing extra.
        assertEquals(1, links.getIntExtra("Settings", 0));

        // activities of earlier tests are finished but never destroyed here: night mode would recreate them
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        // The theme switch must store the flag, set night mode and recreate the main activity.
        App.click(settings.themeSwitch);
        assertTrue(PreferenceStore.getBoolean(app, "isthemeChange"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(App.follow(main) instanceof MainActivityWithDrawer);
        // Default night mode is static for the whole process, so it is reset to prevent it leaking
        // into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void blockedNotificationsRevertTheSwitchAndOfferTheSystemSettings() {
        // Notifications are disabled before launch, so opening settings already shows a dialog.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        knownDevice();
        openSettings();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // The click must not turn push on; it opens a second dialog whose positive button starts
        // the app's system details settings.
        App.click(settings.pushSwitch);
        assertFalse(settings.pushSwitch.isChecked());
        assertFalse(pushDone());
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        App.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
    }

    @Test
    public void aRegistrationUnderAnotherKeyIsRefused() throws Exception {
        String imei = knownDevice();
        openSettings();
        // A fresh 2048-bit RSA public key replaces the served one after openSettings has waited
        // for it, so registration uses a key the backend does not hold and must be refused.
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        PreferenceStore.putString2(app, "public_keyNew",
                Base64.getEncoder().encodeToString(rsa.generateKeyPair().getPublic().getEncoded()));
        App.click(settings.pushSwitch);
        // The switch becomes visible again once the request has finished.
        await(() -> settings.pushSwitch.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.error_unable_to_register_push), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.pushSwitch.isChecked());
        assertFalse(pushDone());
        assertNull(PushEndpoints.device(imei));
    }

    @Test
    public void deregisteringADeviceTheBackendDoesNotKnowKeepsPushOn() throws Exception {
        knownDevice();
        // PUSH_DONE is set without any registration, so the backend has no record of this device.
        PreferenceStore.putBoolean2(app, "PUSH_DONE", true);
        openSettings();
        assertTrue(settings.pushSwitch.isChecked());
        App.click(settings.pushSwitch);
        await(() -> settings.pushSwitch.getVisibility() == View.VISIBLE);
        // Deregistration fails with a toast, while the switch and PUSH_DONE both stay on.
        assertEquals(app.getString(R.string.error_no_data_available), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.pushSwitch.isChecked());
        assertTrue(pushDone());
    }
}
