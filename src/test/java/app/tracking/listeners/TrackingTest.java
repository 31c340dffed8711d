/*
 * Exercises runner tracking across its two pager tabs: tab 0 searches for and follows several
 * runners, and tab 1 picks the user as one runner and shows that runner's splits. openTab
 * onboards, launches and opens the drawer entry; tab selects a page and returns its child
 * fragment's laid-out view; every later helper works on that view. Rows and flipper children
 * appear only after layout and queued work, so waits re-run layout inside their conditions. What
 * is persisted is read back through RunnerStore under the configured keys.
 */
package app.tracking.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.analytics.DeviceUtils;
import app.analytics.PreferenceStore;
import app.config.AppConfig;
import app.runner.RunnerStore;
import app.tabs.TrackingAmbassadorFragment;
import stubs.backend.PushEndpoints;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TrackingTest {
    /** This test's application: each test has its own (and its own preferences). */
    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }
    /**
     * Set by openTab and read by tab and fragmentOf, so openTab must run first in the same test.
     */
    MainActivityWithDrawer main;

    /** A new user (onboarded) opens the drawer's tracking entry; the tab's page view. */
    View openTab(int tab) {
        App.onboarded();
        main = (MainActivityWithDrawer) App.launch();
        App.open(main, R.id.menu_race_ambassadors);
        return tab(tab);
    }

    /**
     * Selecting the page and idling the main looper lets the pager create that page's fragment.
     * Child fragments are then matched by type: SearchRunnerFragment for tab 0 and
     * SearchRunnerFragment2 for any other tab. The first match is laid out and returned, and no
     * match fails the test naming the tab.
     */
    View tab(int tab) {
        TrackingAmbassadorFragment tabs = (TrackingAmbassadorFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ((ViewPager) tabs.getView().findViewById(R.id.viewpager_trackingRaceAmbassador)).setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (tab == 0 ? f instanceof SearchRunnerFragment : f instanceof SearchRunnerFragment2) return layout(f.getView());
        }
        throw new AssertionError("no tab " + tab);
    }

    /**
     * Forces an exact 1080x3000 measure and layout so RecyclerView children exist without a
     * window, then idles the looper for posted work. It returns the same view so it can sit inside
     * waitFor conditions as a non-null check.
     */
    static View layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 3000);
        ShadowLooper.idleMainLooper();
        return v;
    }

    /** Types the text and presses the keyboard's search action; returns the hits list. */
    static RecyclerView search(View page, String text) {
        RecyclerView hits = page.findViewById(R.id.rv_search_runner);
        EditText field = page.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends either when hits are laid out with at least one row or once any toast has
        // been shown, which is how a search with no match finishes.
        App.waitFor(() -> (hits.getAdapter() != null && layout(page) != null && hits.getChildCount() > 0) || ShadowToast.getLatestToast() != null);
        return hits;
    }

    /**
     * Collects the chip codes saved under key in stored order, so tests can check both which
     * runners are saved and their order.
     */
    static List<String> chips(String key) {
        List<String> out = new ArrayList<>();
        for (RunnerIndividual r : RunnerStore.runners(ctx(), key)) out.add(r.getChipcode());
        return out;
    }

    @Test
    public void searchFindsByNameAndBibAndTellsWhenNobody() {
        // A hit switches the flipper to child 1, the results view. A query with no match yields a
        // toast that quotes the query.
        View page = openTab(0);
        RecyclerView hits = search(page, "lindq");
        assertTrue(App.texts(hits).contains("Erik Lindqvist"));
        assertEquals(1, ((ViewFlipper) page.findViewById(R.id.vf_tracking)).getDisplayedChild());
        hits = search(page, "1102");
        assertTrue(App.texts(hits).contains("Grace Wanjiru"));
        search(page, "Zzyzx");
        assertEquals("No runner found for \"Zzyzx\"", ShadowToast.getTextOfLatestToast());
        // the "me" tab, by voice
        View me = tab(1);
        android.content.Intent spoken = new android.content.Intent().putStringArrayListExtra(
                android.speech.RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("kiptoo")));
        // The voice result is handed straight to the tab 1 fragment with request code 2 and a
        // one-item result list, and the wait then expects the matching runner among that tab's
        // hits.
        fragmentOf(1).onActivityResult(2, Activity.RESULT_OK, spoken);
        RecyclerView meHits = me.findViewById(R.id.rv_search_runner);
        App.waitFor(() -> layout(me) != null && App.texts(meHits).contains("Samuel Kiptoo"));
    }

    @Test
    public void followRefreshReorderAndRemovePersistAndUpdatePush() {
        PreferenceStore.putString2(ctx(), "IMEI_NO", "350000000000006");
        View page = openTab(0);
        // Following runners changes push favourites, so the test first waits until push has been
        // turned on at launch.
        App.waitFor(() -> PreferenceStore.getBoolean(ctx(), "PUSH_DONE")); // the home screen turns push on
        // One runner is followed by bib and one by name, and Done saves both. The saved chips keep
        // the order they were added: 1004, then 1101 for the name search.
        App.click(search(page, "1004").getChildAt(0));
        App.click(search(page, "Jansen").getChildAt(0));
        App.click(page.findViewById(R.id.tv_done));
        String key = AppConfig.constants.getTrackedRunnersKey();
        assertEquals(List.of("1004", "1101"), chips(key));
        // Child 2 of the flipper is the tracked-runner list.
        assertEquals(2, ((ViewFlipper) page.findViewById(R.id.vf_tracking)).getDisplayedChild());
        RecyclerView tracked = page.findViewById(R.id.rv_tracked_runners);
        // Waits until both runners' infos are saved and the laid-out list contains the text Half
        // before checking the second runner's row.
        App.waitFor(() -> RunnerStore.infos(ctx(), AppConfig.constants.getSavedRunnerInfosKey()).size() == 2 && layout(page) != null
                && App.texts(tracked).contains("Half"));
        assertTrue(App.texts(tracked).contains("Anna Jansen"));
        assertEquals(List.of("1004", "1101"), PushEndpoints.favourites(DeviceUtils.getDeviceId(main)));
        // pull to refresh asks again
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_container);
        // Calls the refresh listener directly in place of a swipe gesture, then waits for the
        // spinner to stop.
        new CheckpointRefreshListener((SearchRunnerFragment) fragmentOf(0)).onRefresh();
        App.waitFor(() -> !swipe.isRefreshing());
        // its reply lands before the list changes below
        okhttp3.OkHttpClient http = (okhttp3.OkHttpClient) app.marathon.product.common.network.RetrofitClientFactory
                .getRetrofit(AppConfig.Companion.getBaseUrl()).callFactory();
        // Polling the dispatcher down to zero running calls and then idling the main looper makes
        // sure the reply's callback has also run on the main thread.
        App.waitFor(() -> http.dispatcher().runningCallsCount() == 0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // bring the second to the top, then delete the new first
        App.click(tracked.getChildAt(1).findViewById(R.id.tv_bring_top));
        assertEquals(List.of("1101", "1004"), chips(key));
        layout(page);
        // Deleting the new row 0 removes 1101, leaving 1004 in both the chip list and the saved
        // infos. Done then sends the shorter list to push, which lands asynchronously, hence the
        // waitFor.
        App.click(tracked.getChildAt(0).findViewById(R.id.tv_delete));
        assertEquals(List.of("1004"), chips(key));
        assertEquals(1, RunnerStore.infos(ctx(), AppConfig.constants.getSavedRunnerInfosKey()).size());
        App.click(page.findViewById(R.id.tv_done));
        App.waitFor(() -> List.of("1004").equals(PushEndpoints.favourites(DeviceUtils.getDeviceId(main))));
        // removing the last one leaves the search form
        layout(page);
        // With no runner left, the flipper returns to child 0, the search form.
        App.click(tracked.getChildAt(0).findViewById(R.id.tv_delete));
        assertEquals(List.of(), chips(key));
        assertEquals(0, ((ViewFlipper) page.findViewById(R.id.vf_tracking)).getDisplayedChild());
    }

    @Test
    public void meTabPicksYouShowsYourSplitsAndNotYouRemovesYou() {
        // On tab 1, picking a hit saves that single runner, and the flipper moves to child 3, the
        // splits pager, once its data has loaded.
        View page = openTab(1);
        App.click(search(page, "1005").getChildAt(0));
        assertEquals(List.of("1005"), chips(AppConfig.getTrackedRunnersKey()));
        ViewFlipper flipper = page.findViewById(R.id.vf_tracking);
        App.waitFor(() -> flipper.getDisplayedChild() == 3);
        ViewPager splits = page.findViewById(R.id.viewpager_split_details);
        App.waitFor(() -> layout(page) != null && App.texts(splits).contains("Sanne Visser"));
        // The full text list is the failure message, so a wrong split line shows what was actually
        // rendered.
        assertTrue(App.texts(splits).toString(), App.texts(splits).contains("5 km at 09:54:10 (11.8%)"));
        // Not-you clears the saved runner. Re-fetching tab 1 shows the search form again, and the
        // outer pager must still be on tab 1.
        App.click(splits.findViewById(R.id.tv_not_you));
        assertEquals(List.of(), chips(AppConfig.getTrackedRunnersKey()));
        assertEquals(0, ((ViewFlipper) tab(1).findViewById(R.id.vf_tracking)).getDisplayedChild());
        TrackingAmbassadorFragment tabs = (TrackingAmbassadorFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(1, ((ViewPager) tabs.getView().findViewById(R.id.viewpager_trackingRaceAmbassador)).getCurrentItem());
    }

    @Test
    public void pullToRefreshOnTheMeTabWithNobodyStopsTheSpinner() {
        View page = openTab(1);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_container);
        // Refreshing is set by hand to mimic the pull. With nobody saved, the listener must still
        // turn it off, or the wait would never end.
        swipe.setRefreshing(true); // the user pulls the list down
        new TrackingRefreshListener((SearchRunnerFragment2) fragmentOf(1)).onRefresh();
        App.waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void emojiActionDeletesTheSavedEmojiOrOpensTheEmojiScreen() throws Exception {
        // A runner is saved and an empty emoji file is created at emoji/<chip>.png under the app's
        // pictures directory before launch, so the tracked list opens with one row that has a
        // saved emoji.
        RunnerIndividual runner = new RunnerIndividual();
        runner.setChipcode("1004");
        runner.setBibNumber("1004");
        runner.setVirtualRun(false);
        RunnerStore.addRunner(ctx(), runner, AppConfig.constants.getTrackedRunnersKey());
        java.io.File emoji = new java.io.File(ctx().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "emoji/1004.png");
        emoji.getParentFile().mkdirs();
        emoji.createNewFile();
        View page = openTab(0);
        RecyclerView tracked = page.findViewById(R.id.rv_tracked_runners);
        // Waits for exactly one row with its swipe layout visible, which marks the row as bound.
        App.waitFor(() -> layout(page) != null && tracked.getChildCount() == 1
                && tracked.getChildAt(0).findViewById(R.id.swipe_reveal_layout).getVisibility() == View.VISIBLE);
        App.click(tracked.getChildAt(0).findViewById(R.id.rl_emoji));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(App.texts(App.dialogView(dialog)).contains("Pieter Bakker"));
        // Delete must remove the file and close the dialog together.
        App.click(App.dialogView(dialog).findViewById(R.id.iv_dialog_emoji_delete));
        assertTrue(!emoji.exists() && !dialog.isShowing());
        // without an emoji the dialog offers to make one
        App.click(tracked.getChildAt(0).findViewById(R.id.rl_emoji));
        View v = App.dialogView(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // With the file gone, the dialog's flipper shows child 1, the create option, which must
        // start the emoji activity with the runner's chip code.
        assertEquals(1, ((ViewFlipper) v.findViewById(R.id.vf_dialog_emoji)).getDisplayedChild());
        App.click(v.findViewById(R.id.ll_create_emoji));
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("com.brimeria.marathon2014.emoji.EmojiActivity", next.getComponent().getClassName());
        assertEquals("1004", next.getStringExtra("runner_chipcode"));
    }

    /**
     * Same type match as tab, but without selecting the page or laying it out. It returns null if
     * that tab's fragment has not been created yet.
     */
    Fragment fragmentOf(int tab) {
        TrackingAmbassadorFragment tabs = (TrackingAmbassadorFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (tab == 0 ? f instanceof SearchRunnerFragment : f instanceof SearchRunnerFragment2) return f;
        }
        return null;
    }
}
