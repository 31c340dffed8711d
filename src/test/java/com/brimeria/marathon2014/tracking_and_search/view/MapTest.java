/*
 * One end-to-end test: from the split details to the map, the GPS prompt, back to a runner's split
 * details and sharing that runner's result. It reuses SplitsTest.openSplits with two followed
 * runners and waits for the map base address stored under map_androidNew. The WebView's URL is
 * then checked and fetched. Geolocation prompts are driven through the WebChromeClient with GPS
 * off, and the results share goes through ShareResultsTest.shared.
 */
package com.brimeria.marathon2014.tracking_and_search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.brimeria.marathon2014.tracking_and_search_swipe_remove.view.split_details.SplitDetailsActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.analytics.PreferenceStore;
import app.tracking.runner.ui.ShareResultsTest;
import app.tracking.runner.ui.SplitsTest;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MapTest {

    @Test
    public void mapOfTheTrackedRunnersGpsPromptAndBackToTheSplitDetails() throws Exception {
        FragmentActivity splits = SplitsTest.openSplits(0, "1101", "1004");
        // The map base address is stored only after the screen loads its settings, and the URL is
        // built from it.
        App.waitFor(() -> PreferenceStore.getStoredValue(SplitsTest.ctx(), "map_androidNew") != null);
        App.click(splits.findViewById(R.id.tv_on_map));
        Activity map = App.follow(splits);
        WebView web = map.findViewById(R.id.webview_maps);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL lists each followed chip followed by a colon, for example
        // base?idParticipant=1101:…,1004:…, then clicked with the tapped runner's chip and bib,
        // both 1101 because runner() sets them equal, and unit=km.
        assertTrue(url, url.startsWith(PreferenceStore.getStoredValue(SplitsTest.ctx(), "map_androidNew") + "?idParticipant=1101:"));
        assertTrue(url, url.contains(",1004:") && url.contains("&clicked=1101:1101&unit=km"));
        try (InputStream in = new URL(url).openStream()) {   // the stand-in serves the page
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("idParticipant"));
        }

        // GPS off: the page's location request asks to turn it on; "no" refuses the page, "yes" opens the settings
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The one-element array lets the callback lambda record what it was given.
        boolean[] refused = {false};
        // refused becomes true only if the callback gets allow false and retain false, which "no"
        // must send.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://map", (o, allow, retain) -> refused[0] = !allow && !retain);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(refused[0]);
        // The callback is null on the "yes" path, since that path only opens the settings.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://map", null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // "Yes" starts the system location source settings.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(map).getNextStartedActivity().getAction());

        // back leads to the runner's split details
        map.onBackPressed();
        // Back from the map leads to SplitDetailsActivity rather than to the previous screen.
        Activity details = App.follow(map);
        assertTrue(details instanceof SplitDetailsActivity);
        ShadowLooper.idleMainLooper();
        // Details load asynchronously, so the page is laid out and polled until the runner's name
        // appears.
        App.waitFor(() -> App.texts(SplitsTest.layout(details.findViewById(android.R.id.content))).contains("Anna Jansen"));
        // there, a finished runner's results are shared with that runner's name and time
        shadowOf((android.app.Application) SplitsTest.ctx()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The share button appears only once the finished runner's data has loaded.
        App.waitFor(() -> details.findViewById(R.id.tv_share_results).getVisibility() == View.VISIBLE);
        SplitsTest.layout(details.findViewById(android.R.id.content));
        App.click(details.findViewById(R.id.tv_share_results));
        android.app.Dialog results = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The share layout inside the dialog becomes visible later, so it is polled before
        // sending.
        App.waitWithClock(() -> results.findViewById(R.id.rl_share_main).getVisibility() == View.VISIBLE);
        App.click(results.findViewById(R.id.tv_share_results_send));
        // ShareResultsTest.shared returns the share intent the send button started, and its text
        // starts with the runner's name and finish time.
        Intent share = ShareResultsTest.shared(details);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Anna Jansen finished in 02:31:02"));
    }
}
