/*
 * Checks the Live Broadcast screen reached from the drawer. Its Watch Now button opens the stream
 * address that the home screen's config sync stores under livebroadcastNew, or a fallback when
 * that value is empty. The broadcast helper waits for the sync before opening the screen, so the
 * value is stored by the time the button is pressed.
 */
package app.livebroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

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
public class LiveBroadcastTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void onboarded() {
        App.onboarded();
    }

    /** Starts the app, lets the home screen's config sync finish and opens Live Broadcast. */
    private MainActivityWithDrawer broadcast() {
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        // The address comes from the config sync that home starts. Opening the screen before it is
        // stored would test the fallback by accident.
        App.waitFor(() -> PreferenceStore.getStoredValue(context, "livebroadcastNew") != null);
        App.open(main, R.id.menu_live_broadcast_chicago);
        assertTrue(App.texts(main.findViewById(R.id.container)).contains(main.getString(R.string.broadcast_txt_head_live_stream)));
        return main;
    }

    private static Intent watchNow(MainActivityWithDrawer main) {
        App.click(main.findViewById(R.id.btn_learn_more));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void watchNowOpensTheServedStream() {
        Intent view = watchNow(broadcast());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://broadcast.example/live", view.getDataString());
    }

    @Test
    public void withoutAStoredStreamWatchNowOpensTheFallback() {
        MainActivityWithDrawer main = broadcast();
        // The empty value is stored after the screen opens, so the button must read the preference
        // on each click rather than when the screen is built.
        PreferenceStore.putString2(context, "livebroadcastNew", "");
        Intent view = watchNow(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://"));
        // The fallback is a secure address that differs from the served stream.
        assertTrue(!view.getDataString().equals("https://broadcast.example/live"));
    }
}
