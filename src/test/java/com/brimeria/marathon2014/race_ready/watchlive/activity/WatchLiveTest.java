/*
 * Opens the race-ready menu's exercise tile and checks the WatchLiveActivity it starts. The test
 * waits until the item's title arrives, checks the texts and video URI, and then fires the
 * prepared callback by hand.
 */
package com.brimeria.marathon2014.race_ready.watchlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class WatchLiveTest {

    /** Race-ready menu, "Are you ready?" tile: the event's item for this race is loaded and its video plays;
     *  once prepared, the progress overlay goes. */
    @Test
    public void areYouReadyTileShowsAndPlaysTheRaceItem() {
        App.onboarded();
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        App.open(main, R.id.menu_race_ready);
        App.click(main.findViewById(R.id.rl_selector_exercise));
        Activity live = App.follow(main);
        assertTrue(live instanceof WatchLiveActivity);
        TextView title = live.findViewById(R.id.tv_video_title);
        // The title is empty until the item loads, so the wait makes the later checks see the
        // filled screen.
        App.waitFor(() -> title.getText().length() > 0);
        assertEquals("Are you ready?", title.getText().toString());
        assertEquals("120 views", ((TextView) live.findViewById(R.id.tv_views_count)).getText().toString());
        assertEquals("Warm up, pace yourself and enjoy the race.", ((TextView) live.findViewById(R.id.tv_video_desc)).getText().toString());
        VideoView video = live.findViewById(R.id.video_view);
        // The shadow records the URI given to the VideoView without playing anything.
        assertEquals("https://video.example/are-you-ready.mp4", shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_progress).getVisibility());
        // Robolectric never prepares the video, so the stored listener is called with a new
        // MediaPlayer to simulate it.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, live.findViewById(R.id.rl_progress).getVisibility());
    }
}
