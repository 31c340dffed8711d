/*
 * Covers the home screen of an onboarded user: the drawer activity hosts DynamicLandingFragment,
 * which shows a countdown widget and three quick links. Through the local test backend it also
 * syncs master data, the privacy link, a reminder trigger time, a public key and a token, and it
 * counts the download. The tests drive the real launch and wait on PreferenceStore keys that the
 * asynchronous calls write, because those keys are how the tests learn that a network reply has
 * landed. Other tests reopen LandingSelectionActivity in settings mode: extra 1 picks links and
 * extra 2 picks the widget. Further tests cover the update prompt, the checklist reminder built
 * from WorkManager and a receiver, and the fun-fact service notification.
 */
package app.landing.quicklinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.landing.LandingSelectionActivity;
import com.brimeria.marathon2014.landing.timer.TimerWidgetCustomLayout;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import android.app.Notification;
import android.app.NotificationManager;

import com.brimeria.marathon2014.race_ready.checklist.broadcast.NotificationWorker;
import com.tcs.marathonproduct.common.features.fun_fact.FunFactIntentService;
import app.reminder.checklist.ChecklistAlarmBroadcastReceiver;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.analytics.PreferenceStore;
import app.landing.MenuElements;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class HomeTest {
    private android.content.Context context;

    /** Onboarding done, with Results, News and Race Info as quick links. */
    @Before
    public void onboarded() {
        context = RuntimeEnvironment.getApplication();
        App.onboarded();
        // Selects the first widget, so home starts from a known layout before any test changes it.
        PreferenceStore.putInt2(context, "LandingWidgetSelected", 1);
    }

    private MainActivityWithDrawer home() {
        Activity activity = App.launch();
        // Being onboarded, the launcher keeps the drawer activity instead of finishing and
        // forwarding it.
        assertFalse(activity.isFinishing());
        return (MainActivityWithDrawer) activity;
    }

    /** Home after its Time call came back, with the backend's version raised to 9.5. */
    private DynamicLandingFragment homeWithNewerVersion() {
        MainActivityWithDrawer main = home();
        // raceTime is written when the Time call returns. Waiting for it means any later update
        // prompt does not race that reply.
        App.waitFor(() -> PreferenceStore.getStoredValue(context, "raceTime") != null);
        // Nothing is showing yet, so the next latest dialog can only be the update prompt.
        assertNull(ShadowDialog.getLatestDialog());
        PreferenceStore.putString2(context, "android_versionNew", "9.5");
        // The update check compares this stored version with the app's own version when showError
        // runs.
        return (DynamicLandingFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCountdownRunsToTheRaceTimeFromTheTimeCall() {
        MainActivityWithDrawer main = home();
        App.waitFor(() -> "2030-10-20 09:30:00".equals(PreferenceStore.getStoredValue(context, "raceTime")));
        // The race time is read as UTC. Integer division by 86400 counts only whole days left, and
        // the result is formatted to two digits to match tv_day. The wait covers the widget's
        // first tick.
        long days = (java.time.LocalDateTime.of(2030, 10, 20, 9, 30).toEpochSecond(java.time.ZoneOffset.UTC)
                - System.currentTimeMillis() / 1000) / 86400;
        App.waitFor(() -> String.format("%02d", days).equals(text(main, R.id.tv_day)));
    }

    @Test
    public void countdownFiguresBeforeAndAfterTheRace() {
        MainActivityWithDrawer main = home();
        TimerWidgetCustomLayout timer = main.findViewById(R.id.timer);
        PreferenceStore.putString2(context, "raceTime", "2030-10-20 09:30:00");
        // The race is 1 day, 2 h, 1 min and 4 s after this time, so the four fields read 01, 02,
        // 01, 04.
        timer.setTimer("2030-10-19 07:28:56");
        assertEquals(Arrays.asList("01", "02", "01", "04"), Arrays.asList(timer.tvDay.getText().toString(),
                timer.tvHour.getText().toString(), timer.tvMin.getText().toString(), timer.tvSec.getText().toString()));
        // A time past the race does not count negative. The fields show 00.
        timer.setTimer("2030-10-20 10:00:00");
        assertEquals("00", timer.tvDay.getText().toString());
        assertEquals("00", timer.tvSec.getText().toString());
    }

    @Test
    public void theQuickLinksShowAndOpenTheirModuleByMenuId() {
        MainActivityWithDrawer main = home();
        assertEquals("Results", text(main, R.id.tv_one));
        assertEquals("News", text(main, R.id.tv_two));
        assertEquals("Race Info", text(main, R.id.tv_three));
        App.click(main.findViewById(R.id.ll_two));
        // The click is routed through the drawer, so the checked menu item shows which module
        // opened.
        assertEquals(R.id.menu_news, main.navigationView.getCheckedItem().getItemId());
    }

    @Test
    public void aQuickLinkWithNoStoredEntryIsIgnored() {
        // Only two entries are stored, so the third slot has no entry behind it.
        PreferenceStore.putList(context, "LandingQuickLinksSelectedOptions",
                Arrays.asList(MenuElements.findByType(503), MenuElements.findByType(530)));
        MainActivityWithDrawer main = home();
        // Tapping the empty third slot must neither crash nor finish the activity. The second slot
        // still opens its module.
        App.click(main.findViewById(R.id.ll_three));
        assertFalse(main.isFinishing());
        App.click(main.findViewById(R.id.ll_two));
        assertEquals(R.id.menu_news, main.navigationView.getCheckedItem().getItemId());
    }

    @Test
    public void aLongPressReopensThePickerAndHomeShowsTheNewChoice() {
        MainActivityWithDrawer main = home();
        main.findViewById(R.id.iv_one).performLongClick();
        // The long press opens the picker for a result, with Settings 1 meaning the links picker.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(1, picker.getIntExtra("Settings", 0));
        LandingSelectionActivity landing = (LandingSelectionActivity) App.start(picker);
        androidx.recyclerview.widget.RecyclerView grid = landing.findViewById(R.id.recyclerView);
        // Like tapLink in the onboarding test, the grid has to be laid out before view holders can
        // be looked up.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // The picker opens with the current three links already selected. These two taps toggle
        // one off and another on, so the three shown below change.
        App.click(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_background));
        App.click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_background));
        landing.onBackPressed();
        MainActivityWithDrawer again = (MainActivityWithDrawer) App.follow(landing);
        assertEquals(Arrays.asList("News", "Race Info", "Tracking"),
                Arrays.asList(text(again, R.id.tv_one), text(again, R.id.tv_two), text(again, R.id.tv_three)));
    }

    @Test
    public void theChosenWidgetIsStoredAndUsedOnHome() {
        LandingSelectionActivity landing = (LandingSelectionActivity) App.start(
                new Intent(context, LandingSelectionActivity.class).putExtra("Settings", 2));
        RadioGroup group = landing.findViewById(R.id.rg_widgets);
        group.check(group.getChildAt(2).getId());
        // Back saves the choice as the radio index plus one: child 2 is stored as 3.
        landing.onBackPressed();
        assertEquals(3, PreferenceStore.getInt(context, "LandingWidgetSelected"));
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.follow(landing);
        View inner = main.findViewById(R.id.rl_timer_container_inner);
        // The third widget gives the inner timer container a plain white background.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) inner.getBackground()).getColor());
        // the landing screen opened again keeps the choice
        RadioGroup again = App.start(new Intent(context, LandingSelectionActivity.class).putExtra("Settings", 2))
                .findViewById(R.id.rg_widgets);
        assertEquals(again.getChildAt(2).getId(), again.getCheckedRadioButtonId());
    }

    private static ActivityController<LandingSelectionActivity> picker(int settings) {
        // setup runs create, start and resume. Keeping the controller lets a test call recreate to
        // imitate a rotation.
        return Robolectric.buildActivity(LandingSelectionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LandingSelectionActivity.class).putExtra("Settings", settings)).setup();
    }

    @Test
    public void thePickersComeBackAfterARotationAndKeepWhatIsPicked() {
        ActivityController<LandingSelectionActivity> widgets = picker(2);
        // After the activity is recreated, the widget picker still stores child 1 as 2.
        widgets.recreate();
        RadioGroup group = widgets.get().findViewById(R.id.rg_widgets);
        group.check(group.getChildAt(1).getId());
        widgets.get().onBackPressed();
        assertEquals(2, PreferenceStore.getInt(context, "LandingWidgetSelected"));

        ActivityController<LandingSelectionActivity> links = picker(1);
        links.recreate();
        // After recreation, the links picker still comes back in its settings layout, with this
        // heading hidden.
        assertEquals(View.INVISIBLE, links.get().findViewById(R.id.textView3).getVisibility());
    }

    @Test
    public void theLinksPickerOpensWithNoneSelectedWhenNoneAreSaved() {
        // Clearing the saved JSON must give an empty list rather than a null or a crash. The links
        // fragment is taken as the activity's first fragment.
        PreferenceStore.putString2(context, "LandingQuickLinksSelectedOptions", null);
        QuickLinksFragment links = (QuickLinksFragment) picker(1).get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(links.quickLinks.isEmpty());
    }

    @Test
    public void theLandingSyncStoresMasterDataConfigTokenAndCountsTheDownload() {
        // The ANDROID_ID set here is the identifier the backend uses to key the counted download.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        home();
        App.waitFor(() -> PreferenceStore.getBoolean(context, "DOWNLOAD_COUNT_SUCCESS"));
        assertTrue(PreferenceStore.getStoredValue(context, "masterdata").contains("\"eventName\""));
        assertEquals("http://127.0.0.1:18080/privacy.html", PreferenceStore.getStoredValue(context, "PrivacyPolicyNew"));
        assertEquals("2030-10-19 08:00:00", PreferenceStore.getStoredValue(context, "trigger_timeNew"));
        assertNotNull(PreferenceStore.getStoredValue(context, "public_keyNew"));
        // The token is written later than the other values, so it gets its own wait.
        App.waitFor(() -> PreferenceStore.getStoredValue(context, "token_id_2022") != null);
        assertTrue(stubs.backend.BackendServer.start().downloads().containsKey("device-42"));
        // with the phone state granted, home also turns push on for the device
        App.waitFor(() -> PreferenceStore.getBoolean(context, "PUSH_DONE"));
    }

    @Test
    public void grantingThePhoneStateOnHomeCountsTheDownloadAndTurnsPushOn() {
        // With phone state denied, home has to ask for it. The rest of the test plays out the
        // grant.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-43");
        MainActivityWithDrawer main = home();
        App.waitFor(() -> PreferenceStore.getStoredValue(context, "public_keyNew") != null);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric does not deliver a permission result by itself, so the request's own code
        // and permissions are passed back by hand.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        // Once the grant arrives, the stored device number is the ANDROID_ID set above.
        assertEquals("device-43", PreferenceStore.getStoredValue(context, "IMEI_NO"));
        App.waitFor(() -> PreferenceStore.getBoolean(context, "PUSH_DONE")
                && stubs.backend.BackendServer.start().downloads().containsKey("device-43"));
    }

    @Test
    public void theSyncIsSkippedWhenMasterDataIsCachedOrOffline() {
        PreferenceStore.putString2(context, "masterdata", "[{\"eventName\":\"cached\"}]");
        // Marking the key as saved tells home that master data is already cached, so the sync is
        // skipped. The wait on raceTime shows home ran its calls, and the cached value is still
        // unchanged afterwards.
        app.marathon.core.common.utils.CommonUtils.markSaved(context, "masterdata");
        home();
        App.waitFor(() -> PreferenceStore.getStoredValue(context, "raceTime") != null);
        assertEquals("[{\"eventName\":\"cached\"}]", PreferenceStore.getStoredValue(context, "masterdata"));

        PreferenceStore.putString2(context, "masterdata", null);
        // With no active network and nothing cached, home skips the sync too. Idling the looper
        // lets any posted work run before the check.
        shadowOf((ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(PreferenceStore.getStoredValue(context, "masterdata"));
    }

    @Test
    public void anUpdatePromptShowsForANewerVersionAndIsForcedWithForceUpdate() {
        DynamicLandingFragment home = homeWithNewerVersion();
        PreferenceStore.putString2(context, "forceUpdateNew", "1");
        // showError(null) is the path that runs the version check. With forceUpdateNew set to "1",
        // the prompt hides cancel.
        home.showError(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertTrue(App.texts(App.dialogView(dialog)).contains("A new version (9.5) of the app is available."));
        App.click(dialog.findViewById(R.id.delete_yes));
        // Under a forced update, the dialog stays after "yes" opens the store intent, so the app
        // cannot be used past it.
        assertTrue(dialog.isShowing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(home.requireActivity()).getNextStartedActivity().getAction());
    }

    @Test
    public void anUpdatePromptCanBeCancelledAndIsNotShownForTheSameVersion() {
        DynamicLandingFragment home = homeWithNewerVersion();
        home.showError(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        App.click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());

        // A stored version that is not newer shows no prompt. The latest dialog is still the
        // cancelled one.
        PreferenceStore.putString2(context, "android_versionNew", "1.0");
        home.showError(null);
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void theChecklistReminderIsScheduledAndItsTapOpensTheMainScreen() throws Exception {
        home();
        App.waitFor(() -> PreferenceStore.getStoredValue(context, "trigger_timeNew") != null);
        // Once the trigger time is stored, a NotificationWorker job should be queued. It is found
        // by its class-name tag among the enqueued work.
        List<WorkInfo> queued = WorkManager.getInstance(context).getWorkInfos(
                WorkQuery.Builder.fromStates(Arrays.asList(WorkInfo.State.ENQUEUED)).build()).get();
        assertTrue(queued.stream().anyMatch(w -> w.getTags().contains(NotificationWorker.class.getName())));

        // The receiver is called directly with the action it handles, so the notification can be
        // checked without waiting for the alarm.
        new ChecklistAlarmBroadcastReceiver().onReceive(context, new Intent("NOTIFICATION_INTENT_ACTION"));
        NotificationManager notifications = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        App.waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        Notification reminder = shadowOf(notifications).getNotification(1);
        assertEquals("Race day checklist", shadowOf(reminder).getContentTitle());
        // getSavedIntent reads the intent behind the PendingIntent, which shows the notification
        // tap opens the drawer activity with the checklist extra.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivityWithDrawer.class.getName(), tap.getComponent().getClassName());
        assertEquals("checklist", tap.getStringExtra("evratro_notifiaction"));
        assertEquals(1, PreferenceStore.getInt(context, "NOTIFICATION_COUNT_CHECKLIST"));
    }

    @Test
    public void aFunFactFromTheBackendIsShown() {
        PreferenceStore.putBoolean2(context, "fun-fact-on-off", true);
        home();
        // With the fun-fact switch on, home starts the service. Robolectric does not run it, so
        // its intent is taken and handled by hand below.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FunFactIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(FunFactIntentService.class, service).create().handleIntent();
        NotificationManager notifications = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        App.waitFor(() -> shadowOf(notifications).getNotification(2) != null);
        assertTrue(shadowOf(shadowOf(notifications).getNotification(2)).getContentText().toString().length() > 20);
        // A non-zero timestamp shows the service recorded when the fact was shown.
        assertTrue(PreferenceStore.getPreferences(context).getLong("fun-fact-shown-on", 0) > 0);
    }
}
