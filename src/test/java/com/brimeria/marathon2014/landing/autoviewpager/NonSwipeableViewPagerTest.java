/*
 * Checks that the landing activity's pager ignores swipes. Launching without onboarding opens the
 * landing activity with a dialog, which is dismissed first. A full-width drag leaves page 0, and
 * picking the runner background and tapping next moves the pager to page 1.
 */
package com.brimeria.marathon2014.landing.autoviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brimeria.marathon2014.landing.LandingSelectionActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NonSwipeableViewPagerTest {

    /**
     * Drags from 10 px inside the right edge towards the left in ten moves 10 ms apart, then lifts
     * at x 10; with width 1080, x starts at 1070 and move i is at 1070 - i·107, ending at 0, fast
     * and long enough for a standard ViewPager to change page.
     */
    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f, x = pager.getWidth() - 10f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10f, y, 0));
        // Idling runs any posted scroll work before the page is checked.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void onboardingPagesMoveOnlyByNextSoTheRunnerChoiceCannotBeSkipped() {
        LandingSelectionActivity landing = (LandingSelectionActivity) App.follow(App.launch());
        // The dialog shown at launch has to be closed with its positive button before the pages
        // can be used.
        App.click(App.dialogView(ShadowDialog.getLatestDialog()).findViewById(R.id.tv_positive));
        // A non-zero width confirms the pager is laid out, so the swipe coordinates fall inside
        // it.
        assertTrue(landing.viewPager.getWidth() > 0);

        swipeLeft(landing.viewPager);
        assertEquals(0, landing.viewPager.getCurrentItem());

        View page = landing.viewPager.getChildAt(0);
        // The runner background is picked before next, since next is what moves the page once a
        // choice is made.
        App.click(page.findViewById(R.id.ivrunnerbg));
        App.click(page.findViewById(R.id.ivNext));
        assertEquals(1, landing.viewPager.getCurrentItem());
    }
}
