/*
 * Robolectric tests open the About screen from the main activity's drawer and check what it shows
 * and which intents its taps start. openAbout launches the app, waits for the stored store link,
 * selects the About item and then reads the screen's view flipper. One test checks the Dutch
 * content and the mail, link and share intents. The other starts offline, checks the error child,
 * then retries once the network is back.
 */
package app.core.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ViewFlipper;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.analytics.PreferenceStore;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AboutTest {
    private Context context;

    @Before
    public void onboardingDone() {
        context = RuntimeEnvironment.getApplication();
        // Runs before every test, so each launch in this class starts with this flag already
        // stored.
        PreferenceStore.putBoolean2(context, "FIRST_LAUNCH_DONE_2022", true);
    }

    private MainActivityWithDrawer openAbout() {
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        // the home screen's Time sync stores the store link that sharing adds
        App.waitFor(() -> PreferenceStore.getStoredValue(context, "combined_storeURLNew") != null);
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_about, 0);
        // Waits until the flipper leaves child 1, so either outcome the tests check ends the wait:
        // child 0 with content or child 2 with the error.
        App.waitFor(() -> flipper(main).getDisplayedChild() != 1);
        return main;
    }

    /**
     * The displayed child index of this flipper is what the tests compare.
     */
    private static ViewFlipper flipper(Activity main) {
        return main.findViewById(R.id.view_flipper_about);
    }

    @Test
    public void aboutFromTheDrawerShowsTheBackendTextsAndSendsFeedbackByMail() {
        // Set before openAbout, so the description, mail subject and share text asserted below are
        // the Dutch ones.
        PreferenceStore.putString2(context, "language", "nl");
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.example";
        mailApp.activityInfo.name = "mail.example.Compose";
        // Registers one activity for a mailto SENDTO intent, so the feedback tap resolves a mail
        // app and the started intent should name this class.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@marathon.example")), mailApp);

        MainActivityWithDrawer main = openAbout();
        assertEquals(0, flipper(main).getDisplayedChild());
        assertTrue(App.texts(main.findViewById(R.id.container)).contains(
                "De officiële app van de marathon: volg lopers, bekijk uitslagen, nieuws en alles over de racedag."));

        App.click(main.findViewById(R.id.cl_feedback));
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mail.example.Compose", mail.getComponent().getClassName());
        // The recipient is the first element of the EMAIL array extra, the address the resolver
        // was registered for.
        assertEquals("feedback@marathon.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback over de marathon-app", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        App.click(main.findViewById(R.id.tv_link));
        assertEquals("https://marathon.example", shadowOf(main).getNextStartedActivity().getDataString());

        App.click(main.findViewById(R.id.cl_share));
        // Sharing starts a chooser, and the real share intent sits in its INTENT extra; its text
        // ends with the stored store link.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Volg de marathon met deze app: https://store.example/amsterdammarathon", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineShowsTheErrorAndRetryLoadsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be put back before the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the screen must open on its error child, 2.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivityWithDrawer main = openAbout();
        assertEquals(2, flipper(main).getDisplayedChild());
        assertTrue(App.texts(main.findViewById(R.id.container)).contains("No internet connection"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // The refresh icon retries the load; once online, the flipper must reach child 0 and the
        // link must work as in the online test.
        App.click(main.findViewById(R.id.iv_common_refresh));
        App.waitFor(() -> flipper(main).getDisplayedChild() == 0);
        View link = main.findViewById(R.id.tv_link);
        App.click(link);
        assertEquals("https://marathon.example", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
