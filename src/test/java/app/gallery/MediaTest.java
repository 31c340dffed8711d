/*
 * Robolectric tests cover the media drawer entries: the photo gallery and its full-screen pager
 * with pinch zoom, and the no-data state for an empty or malformed cached gallery. They also cover
 * the video tab and its paused position, the configured video played from the menu, and the
 * sponsors grid. open launches the app, selects a menu item and waits until the container fragment
 * has a view. The local waitFor runs the main looper forward between checks so posted work can
 * happen. Expected media URLs all start with BASE, and laidOut, loaded and pinch supply row views,
 * a finished Glide load and a two-finger gesture.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.common.utils.TouchView;
import com.brimeria.marathon2014.common.utils.VideoPlayerActivity;
import com.brimeria.marathon2014.gallery.GalleryFullScreenActivity;
import com.google.android.material.tabs.TabLayout;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.analytics.PreferenceStore;
import app.marathon.core.common.utils.CommonUtils;
import app.marathon.product.common.util.CacheWriter;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MediaTest {
    /**
     * Every expected media URL in these tests begins with this base.
     */
    private static final String BASE = "http://127.0.0.1:18080/";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void onboarded() {
        App.onboarded();
        PreferenceStore.putString2(context, "language", "en");
    }

    /** Starts the app and opens a drawer entry as a user taps it. */
    private MainActivityWithDrawer open(int menuId) {
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        App.open(main, menuId);
        // Both the fragment and its view must exist, since the tests look up the fragment's views
        // right after.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) != null
                && main.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
        return main;
    }

    /**
     * Each check first runs the main looper forward by 20 ms, so tasks posted with a delay can run
     * before the condition is read again.
     */
    private static void waitFor(BooleanSupplier done) {
        App.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 1080 by 1920 layout lets the RecyclerView create its row views so
        // findViewHolderForAdapterPosition can return them; the list is returned for chaining.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static boolean loaded(ImageView image) {
        // Glide keeps the request on the view, so a fresh target for the same view reads it; the
        // image counts as loaded only when a request exists and is complete.
        return new DrawableImageViewTarget(image).getRequest() != null
                && new DrawableImageViewTarget(image).getRequest().isComplete();
    }

    /**
     * Spreads two fingers on a horizontal line at y 500 around x 300, each finger span pixels from
     * the centre, with span growing from the first to the second value in four equal steps, 20 ms
     * apart. For 50 to 250 the step is 50, so spans 50, 100, 150, 200 and 250 move the fingers
     * from 100 to 500 pixels apart.
     */
    private static void pinch(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer needs id 1; the first keeps the default 0.
        props[1].id = 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300 - from, 500, 0));
        for (float span = from; span <= to; span += (to - from) / 4) {
            MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            c[0].x = 300 - span; c[0].y = 500; c[1].x = 300 + span; c[1].y = 500;
            c[0].pressure = c[1].pressure = c[0].size = c[1].size = 1;
            // The first step adds finger two: POINTER_DOWN with pointer index 1 packed into the
            // index bits; later steps are moves.
            int action = span == from ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            t += 20;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, props, c, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // A single-pointer UP at the second finger's last x ends the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300 + to, 500, 0));
    }

    @Test
    public void galleryShowsServedThumbnailsAndOpensFullScreenAtTheTappedImage() {
        MainActivityWithDrawer main = open(R.id.menu_media);
        RecyclerView grid = main.findViewById(R.id.rv_gallery);
        // The grid is laid out only once all three images are in the adapter.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        laidOut(grid);
        // The tap below waits until the first thumbnail has finished loading.
        waitFor(() -> loaded(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_thumbnail)));

        // the last image: the pager holds the whole list and starts there
        App.click(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_thumbnail));
        GalleryFullScreenActivity full = (GalleryFullScreenActivity) App.follow(main);
        ViewPager pager = full.findViewById(R.id.galleryPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(BASE + "media/photo_finish.png", full.galleryImages.get(2).getImagePath());

        pager.setCurrentItem(1);   // a swipe back
        // The zoomable image in the pager's second child is sized to 600 by 1000, so the pinch
        // centre at 300, 500 is its middle.
        TouchView image = pager.getChildAt(1).findViewById(R.id.img_display);
        image.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 600, 1000);
        // The pinch is sent only once zoom is enabled on the view.
        waitFor(() -> image.zoomEnabled);
        pinch(image, 50, 250);
        // A fivefold finger spread must zoom past 1.5 without going over maxScale.
        assertTrue("pinched in: " + image.getScale(), image.getScale() > 1.5f);
        assertTrue(image.getScale() <= image.maxScale);
    }

    @Test
    public void emptyGalleryShowsNoData() {
        // An empty imageList with status code 0 is stored under the gallery key and marked saved
        // before the screen opens; child 2 with the no-data text must follow.
        CacheWriter.putValue(context, "gallery", "{\"status\":{\"code\":\"0\"},\"imageList\":[]}");
        CommonUtils.markSaved(context, "gallery");
        MainActivityWithDrawer main = open(R.id.menu_media);
        ViewFlipper flipper = main.findViewById(R.id.view_flipper_gallery);
        waitFor(() -> flipper.getDisplayedChild() == 2);
        assertEquals("No data available", ((TextView) flipper.findViewById(R.id.tv_common_error_message)).getText().toString());
    }

    @Test
    public void malformedCachedGalleryShowsNoData() {
        // The stored JSON ends inside the array, so it cannot be parsed, and it must end on the
        // same no-data child as an empty list.
        CacheWriter.putValue(context, "gallery", "{\"status\":{\"code\":\"0\"},\"imageList\":[");
        CommonUtils.markSaved(context, "gallery");
        MainActivityWithDrawer main = open(R.id.menu_media);
        ViewFlipper flipper = main.findViewById(R.id.view_flipper_gallery);
        waitFor(() -> flipper.getDisplayedChild() == 2);
        assertEquals("No data available", ((TextView) flipper.findViewById(R.id.tv_common_error_message)).getText().toString());
    }

    @Test
    public void videoTabPlaysHighlightsAndResumesWhereItPaused() {
        MainActivityWithDrawer main = open(R.id.menu_media);
        TabLayout tabs = main.findViewById(R.id.tl_results_main);
        tabs.getTabAt(1).select();
        RecyclerView list = main.findViewById(R.id.rv_racevideolist);
        // The adapter may still be null right after the tab switch, so it is checked before its
        // count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        VideoView video = main.findViewById(R.id.video_view);
        ShadowVideoView player = shadowOf(video);
        assertEquals(BASE + "media/highlight_2021.mp4", player.getVideoURIString());   // newest first

        laidOut(list);
        // Tapping the second row switches the player to the 2019 video and shows its title.
        App.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_thumbnail));
        assertEquals(BASE + "media/highlight_2019.mp4", player.getVideoURIString());
        assertTrue(App.texts(main.findViewById(R.id.main_rl_container)).contains("Race highlights 2019"));
        // Seeks to 4000 ms so the resume below can be checked against this position.
        video.seekTo(4000);

        tabs.getTabAt(0).select();   // leaving the tab pauses the video
        waitFor(() -> player.getCurrentVideoState() == ShadowVideoView.PAUSE);
        tabs.getTabAt(1).select();
        // Coming back must resume at 4000 ms with the same video, and the stored tabPosition must
        // be the video tab, 1.
        waitFor(() -> player.getCurrentVideoState() == ShadowVideoView.START);
        assertEquals(4000, video.getCurrentPosition());
        assertEquals(BASE + "media/highlight_2019.mp4", player.getVideoURIString());
        assertEquals(1, PreferenceStore.getInt(context, "tabPosition"));
    }

    @Test
    public void mediaMenuPlaysTheConfiguredVideoWithItsToasts() {
        // the config (Time) stores its "watchThisvideo" tag as the home screen loads it
        PreferenceStore.putString2(context, "watchThisvideoNew", BASE + "media/watch_this.mp4");
        MainActivityWithDrawer main = open(R.id.menu_media);
        // The watch-video item must be handled by the activity, and the player it starts is
        // followed next.
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_watch_video));
        Activity player = App.follow(main);
        assertTrue(player instanceof VideoPlayerActivity);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        // The player must load the path stored above and already be started.
        assertEquals(BASE + "media/watch_this.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The listeners are called directly with no player, and each must show its own toast.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("Thank You...!!!", ShadowToast.getTextOfLatestToast());
        video.getOnErrorListener().onError(null, 1, 0);
        assertEquals("Oops An Error Occur While Playing Video...!!!", ShadowToast.getTextOfLatestToast());
        // The close text must finish the player activity.
        App.click(player.findViewById(R.id.tv_close_video));
        assertTrue(player.isFinishing());
    }

    @Test
    public void sponsorsComeFirstAndATapOpensTheLinkUnlessThereIsNone() {
        MainActivityWithDrawer main = open(R.id.menu_sponsors);
        // Laid out once now and again after the four items arrive, since row views are only
        // created by a layout pass that sees them.
        RecyclerView grid = laidOut(main.findViewById(R.id.rv_partners));
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        laidOut(grid);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        String[] titles = {"Main Bank", "Running Shoes Co", "Marathon Radio", "City Water"};
        for (int i = 0; i < 4; i++) {
            View row = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_partner_title)).getText().toString());
            // The first two sponsors take 2 spans each and the other two take 1, following the
            // title order above.
            assertEquals(i < 2 ? 2 : 1, spans.getSpanSize(i));
        }
        waitFor(() -> loaded(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_view_partner)));

        // The first sponsor's image opens its link in a VIEW intent.
        App.click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_view_partner));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://bank.example/marathon", browser.getDataString());

        // The third sponsor has no link, so the tap starts nothing and leaves the main activity
        // running.
        App.click(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_view_partner));
        assertNull("no link, nothing opens", shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}
