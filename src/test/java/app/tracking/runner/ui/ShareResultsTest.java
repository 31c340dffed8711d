/*
 * Tests what a finished runner can share from the split details screen, built on
 * SplitsTest.openSplits and its layout helper. finished opens runner 1002 and waits for the
 * certificate actions. next, shared and assertSharesImage read back what a tap started: next
 * checks the activity and then the application, and shared unwraps the chooser to its inner
 * intent. Permissions are granted on the application shadow, and a camera activity is registered
 * with the package manager, before the screen opens.
 */
package app.tracking.runner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brimeria.marathon2014.camera_frames.VictoryClickActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import testsupport.App;
import testsupport.AppTestRunner;

/** A finished runner's certificate, results, medal, link and victory photo, from the split details. */
@RunWith(AppTestRunner.class)
public class ShareResultsTest {

    /** The split details of finished runner 1002, with its certificate shown and laid out. */
    static FragmentActivity finished() {
        // The condition lays out the content again on every check. The extra layout afterwards
        // leaves the views placed for the clicks that follow.
        FragmentActivity a = SplitsTest.openSplits(0, "1002");
        App.waitFor(() -> SplitsTest.layout(a.findViewById(android.R.id.content)).findViewById(R.id.ll_certificate_actions).getVisibility() == View.VISIBLE);
        SplitsTest.layout(a.findViewById(android.R.id.content));
        return a;
    }

    /** The next activity started, from the screen or (through a wrapped context) the app. */
    public static Intent next(Activity a) {
        // Returns null only when neither the activity nor the application has a started intent.
        // Each call consumes the intent it returns.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf((android.app.Application) SplitsTest.ctx()).getNextStartedActivity();
    }

    public static Intent shared(Activity a) {
        Intent chooser = next(a);
        // Every share must go through a chooser, and its EXTRA_INTENT holds the actual send
        // intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void assertSharesImage(Activity a, String text) {
        Intent share = shared(a);
        // The image must come from the app's file provider and the text must start with the given
        // prefix. The text is passed as the assertion message, so a mismatch shows it.
        assertTrue(String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)).startsWith("content://com.tcs.amsterdam.amsterdam2013.provider/"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
    }

    @Test
    public void certificateResultsAndMedalAreSharedAsImages() {
        // The storage permission is granted before the screen opens. Without it, send only asks
        // for the permission, as the next test shows.
        shadowOf((android.app.Application) SplitsTest.ctx()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity a = finished();
        App.click(a.findViewById(R.id.tv_share_certificate));
        assertSharesImage(a, "Joost de Vries finished in 02:09:15");
        // Tapping the image option hides the web view, shows the image and shares that image with
        // a shorter text.
        App.click(a.findViewById(R.id.tv_certificate_image));
        assertEquals(View.GONE, a.findViewById(R.id.webview_certificate).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_certificate).getVisibility());
        assertSharesImage(a, "Joost de Vries");

        App.click(a.findViewById(R.id.tv_share_results));
        Dialog results = ShadowDialog.getLatestDialog();
        // The results dialog first shows a progress view. The wait advances the clock until the
        // main view is visible, and the progress view must then be gone.
        App.waitWithClock(() -> results.findViewById(R.id.rl_share_main).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.findViewById(R.id.rl_share_progress).getVisibility());
        App.click(results.findViewById(R.id.tv_share_results_send));
        assertSharesImage(a, "Joost de Vries finished in 02:09:15");
        App.click(results.findViewById(R.id.tv_share_results_close));
        assertTrue(!results.isShowing());

        App.click(a.findViewById(R.id.tv_medal));
        Dialog medal = ShadowDialog.getLatestDialog();
        assertTrue(App.texts(App.dialogView(medal)).contains("Joost de Vries, 02:09:15"));
        App.click(medal.findViewById(R.id.tv_share_medal));
        assertSharesImage(a, "Joost de Vries");
        App.click(medal.findViewById(R.id.tv_digital_medal));
        // The digital medal opens a link rather than a chooser, so it is read with next directly.
        assertEquals("https://marathon.example/smart-medal", next(a).getDataString());
        App.click(medal.findViewById(R.id.tv_medal_close));
        assertTrue(!medal.isShowing());
    }

    @Test
    public void withoutStoragePermissionTheShareOnlyAsksForIt() {
        // No permission is granted here, so send must start only the permission request, with
        // storage as its first permission name, and nothing after it.
        FragmentActivity a = finished();
        App.click(a.findViewById(R.id.tv_share_results));
        Dialog results = ShadowDialog.getLatestDialog();
        App.waitWithClock(() -> results.findViewById(R.id.rl_share_main).getVisibility() == View.VISIBLE);
        App.click(results.findViewById(R.id.tv_share_results_send));
        Intent ask = next(a);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        assertNull(next(a));
    }

    @Test
    public void theRunnersLinkIsShared() {
        FragmentActivity a = finished();
        // The button is disabled while the link is built, so its return to enabled marks the link
        // as ready. The chip code sits URL-encoded inside the link's query, so chipcode=1002
        // appears as chipcode%3D1002.
        App.click(a.findViewById(R.id.tv_share_runner));
        App.waitFor(() -> a.findViewById(R.id.tv_share_runner).isEnabled());
        Intent share = shared(a);
        assertEquals("Track Joost de Vries", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Follow this runner live: https://marathon.example/link/?link=")
                && text.contains("chipcode%3D1002"));
    }

    @Test
    public void aCameraPhotoOpensTheVictoryCard() {
        // Registers a camera activity for IMAGE_CAPTURE so the camera option finds one. The
        // capture is then started for a result, with an output URI from the app's provider.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(SplitsTest.ctx().getPackageManager()).addResolveInfoForIntent(new Intent("android.media.action.IMAGE_CAPTURE"), camera);
        FragmentActivity a = finished();
        App.click(a.findViewById(R.id.tv_camera));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera_take));
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(String.valueOf(capture.getParcelableExtra("output")).startsWith("content://com.tcs.amsterdam.amsterdam2013.provider/"));
        // RESULT_OK with no data intent is enough to open the victory card, which must show the
        // runner's name, bib and time.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        Activity card = App.follow(a);
        assertTrue(card instanceof VictoryClickActivity);
        assertTrue(App.texts(card.findViewById(android.R.id.content)).containsAll(java.util.Arrays.asList("Joost de Vries", "1002", "02:09:15")));
    }

    @Test
    public void theBibFormOpensWithTheRunnersBibAndName() {
        FragmentActivity a = finished();
        App.click(a.findViewById(R.id.tv_share_bib));
        // The bib form arrives as a fragment transaction, so pending transactions are run before
        // the fields are read. The fields must come prefilled with the runner's bib and name.
        a.getSupportFragmentManager().executePendingTransactions();
        assertEquals("1002", ((android.widget.EditText) a.findViewById(R.id.et_bib_number)).getText().toString());
        assertEquals("Joost de Vries", ((android.widget.EditText) a.findViewById(R.id.et_name)).getText().toString());
    }

    /** The image picker runs through its permission and activity-result screens; the user picks photo 7. */
    @Test
    public void aPickedPhotoOpensTheVictoryCard() {
        android.app.Application app = (android.app.Application) SplitsTest.ctx();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        FragmentActivity a = finished();
        App.click(a.findViewById(R.id.tv_camera));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera_gallery));
        // The gallery path starts through the application: first a permission screen, which goes
        // on because the permission is granted, then a proxy activity that starts the picker for a
        // result.
        App.waitWithClock(() -> shadowOf(app).peekNextStartedActivity() != null);
        App.follow(a); // the permission screen: granted, so it goes on
        Activity proxy = App.follow(a);
        App.waitWithClock(() -> shadowOf(proxy).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(proxy).getNextStartedActivityForResult().intent;
        assertTrue(App.texts(App.start(picker).findViewById(android.R.id.content)).contains("Select Image"));
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/7");
        // The picked URI comes back under EXTRA_SELECTED_URI. The card is then started from the
        // application, with the URI as a string and the event distance as a two-decimal string.
        shadowOf(proxy).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("EXTRA_SELECTED_URI", photo));
        App.waitWithClock(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(VictoryClickActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(photo.toString(), card.getStringExtra("imageUri"));
        assertEquals("42.20", card.getStringExtra("eventinkm"));
    }

    @Test
    public void aRunnerStillRunningHasNothingToShareYet() {
        // Runner 1006 has not started, so the result-sharing and camera actions stay hidden while
        // the runner link stays visible.
        FragmentActivity a = SplitsTest.openSplits(0, "1006");
        App.waitFor(() -> App.texts(SplitsTest.layout(a.findViewById(android.R.id.content))).contains("Not started yet"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_share_results).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_camera).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_share_runner).getVisibility());
    }
}
