/*
 * Tests the victory-card activity, started through VictoryClickLauncher.intent with a photo URI,
 * name, bib, distance and elapsed time. The tests read the card's views directly and call
 * onOptionsItemSelected with fake menu items for share and download. Both actions need the card
 * view to have a size, so the tests lay it out first. Sharing starts a chooser whose inner intent
 * carries a PNG content URI from the app's provider, and a zero-size card gives an error toast and
 * starts nothing. Download requests storage permission first and saves only once it is granted.
 */
package com.brimeria.marathon2014.camera_frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class VictoryClickTest {
    /**
     * Used to look up strings for toast checks and to grant permissions on the application shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void onboarded() {
        App.onboarded();
    }

    /** The card as the runner's camera button opens it once a photo is picked. */
    private VictoryClickActivity card(String name, String bib) {
        App.launch();
        // The photo comes from a local HTTP address; distance and time are passed as plain
        // strings.
        Uri photo = Uri.parse("http://127.0.0.1:18080/emoji/avatar_male.png");
        return (VictoryClickActivity) App.start(VictoryClickLauncher.intent(context, photo, name, bib, "42.195", "03:12:09"));
    }

    private static void laidOut(View v) {
        // Without this size the card has nothing to draw, and share takes the error path the
        // second test checks.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1400);
    }

    @Test
    public void cardShowsTheRunnerAndSharesThroughTheAppProvider() {
        VictoryClickActivity card = card("Joost de Vries", "1002");
        assertEquals("Joost de Vries", card.tvName.getText().toString());
        assertEquals("1002", card.tvBib.getText().toString());
        // The distance is passed as "42.195", and the card adds the "km" suffix itself.
        assertEquals("42.195km", card.tvDistance.getText().toString());
        assertEquals("03:12:09", card.tvElapsedTime.getText().toString());

        laidOut(card.clVictoryClick);
        card.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        // The started activity is a chooser; the real share intent is inside it as EXTRA_INTENT.
        Intent share = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String image = String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The image must be exposed as a content URI through the app's provider authority and end
        // in .png; the message shows the URI if the check fails.
        assertTrue(image, image.startsWith("content://com.tcs.amsterdam.amsterdam2013.provider/") && image.endsWith(".png"));

        // Back clears the image held in PhotoFilterImageHolder and finishes the card.
        card.onBackPressed();
        assertNull(PhotoFilterImageHolder.get());
        assertTrue(card.isFinishing());
    }

    @Test
    public void shareWithNoImageSaysSoAndOpensNothing() {
        VictoryClickActivity card = card("Erik Lindqvist", "1001");
        // A zero-size layout leaves no image to share.
        card.clVictoryClick.layout(0, 0, 0, 0);   // nothing to draw
        card.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        assertEquals(context.getString(R.string.camera_file_access_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void downloadAsksForStorageFirstThenSaves() {
        VictoryClickActivity card = card("Erik Lindqvist", "1001");
        laidOut(card.clVictoryClick);
        // The first download only requests permission, so no success toast may appear yet.
        card.onOptionsItemSelected(new RoboMenuItem(R.id.menu_download));
        assertNotNull(shadowOf(card).getLastRequestedPermission());
        assertFalse("Download Successful".equals(ShadowToast.getTextOfLatestToast()));

        // With the permission granted, the same menu action now saves the card and reports
        // success.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.onOptionsItemSelected(new RoboMenuItem(R.id.menu_download));
        assertEquals("Download Successful", ShadowToast.getTextOfLatestToast());
    }
}
