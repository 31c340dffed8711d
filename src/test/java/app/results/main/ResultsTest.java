/*
 * Checks the Results screen against the backend's replies: current results by event and category,
 * grouped by gender and ordered by time; the error views for empty data; a runner's split details;
 * search by text, bib and voice; and past results by year and by first and last name. The helpers
 * share the main field. openResults launches the app, waits for the synced master data, optionally
 * overwrites it, and opens Results from the drawer. page switches the ViewPager tab and finds the
 * child fragment. layout sizes views so that RecyclerViews create their holders. await polls until
 * the asynchronous replies land.
 */
package app.results.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.results.current.CurrentSearchResultRunnerDetailsActivity;
import com.brimeria.marathon2014.results.current.CurrentSearchResultsActivity;
import com.google.gson.Gson;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.common.beans.masterdata_events.MasterData;
import com.tcs.marathonproduct.results.current.beans.Result;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.analytics.PreferenceStore;
import app.currentresults.ui.CurrentResultsFragment;
import app.currentresults.ui.RefreshListener;
import app.marathon.product.common.util.CacheWriter;
import app.results.adapters.GenderwiseRunnerAdapter;
import app.results.search.PastResultsAdapter;
import app.results.search.PastSearchAdapter;
import app.search.listeners.PastResultWithSearchFragment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ResultsTest {
    /**
     * Set by openResults, then read by page, chooseYear and the assertions.
     */
    private MainActivityWithDrawer main;

    /** Onboarding done and the master data stored by the home screen's sync; then the drawer's Results. */
    private CurrentResultsFragment openResults() throws Exception {
        return openResults(null);
    }

    /** As above, with the stored master data replaced by the given JSON (if any) before Results opens. */
    private CurrentResultsFragment openResults(String storedMasterData) throws Exception {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        App.onboarded();
        main = (MainActivityWithDrawer) App.launch();
        // The override below is written only after the sync has stored its own copy, so the test's
        // JSON is the value that Results reads.
        App.waitFor(() -> PreferenceStore.getStoredValue(ctx, "masterdata") != null);
        if (storedMasterData != null) CacheWriter.putValue(ctx, "masterdata", storedMasterData);
        // Idling the main looper lets the fragment transaction started by the menu action finish
        // before page(0) looks it up.
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_result, 0);
        ShadowLooper.idleMainLooper();
        CurrentResultsFragment crf = (CurrentResultsFragment) page(0);
        layout(crf.getView());
        return crf;
    }

    /**
     * Index 0 matches the CurrentResultsFragment and any other index the
     * PastResultWithSearchFragment. The idle call lets the pager create the selected page, and an
     * AssertionError is thrown when no child fragment matches.
     */
    private Fragment page(int index) {
        ResultsFragment results = (ResultsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = results.getView().findViewById(R.id.view_pager_results_main);
        pager.setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        for (Fragment f : results.getChildFragmentManager().getFragments()) {
            if (index == 0 ? f instanceof CurrentResultsFragment : f instanceof PastResultWithSearchFragment) return f;
        }
        throw new AssertionError("no page " + index);
    }

    private static void layout(View v) {
        // Uses a default width of 1080 px.
        layout(v, 1080);
    }

    private static void layout(View v, int width) {
        // Exact specs of width × 4000 px give RecyclerViews room to lay out the holders that
        // findViewHolderForAdapterPosition reads; before layout that call returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, 4000);
        ShadowLooper.idleMainLooper();
    }

    /** Lets the backend's replies arrive until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        App.waitFor(done);
    }

    /**
     * Returns one list per Result group, each entry formatted as "name finishTime". It first waits
     * until the adapter is a GenderwiseRunnerAdapter with a non-null context.
     */
    private static List<List<String>> names(CurrentResultsFragment crf) throws InterruptedException {
        RecyclerView rv = crf.getView().findViewById(R.id.rv_current_results_runners);
        await(() -> rv.getAdapter() instanceof GenderwiseRunnerAdapter && ((GenderwiseRunnerAdapter) rv.getAdapter()).context != null);
        List<List<String>> out = new ArrayList<>();
        for (Result r : ((GenderwiseRunnerAdapter) rv.getAdapter()).results) {
            List<String> group = new ArrayList<>();
            for (RunnerIndividual x : r.getList()) group.add(x.getName() + " " + x.getFinishTime());
            out.add(group);
        }
        return out;
    }

    /**
     * Laying out again after the selection gives the views that changed with the event a size
     * before they are read.
     */
    private static void chooseEvent(CurrentResultsFragment crf, int position) {
        android.widget.Spinner events = crf.getView().findViewById(R.id.sp_events_list);
        events.setSelection(position);
        layout(crf.getView());
    }

    /**
     * The strip is laid out first so the holder at this adapter position exists; the click goes to
     * the category's name text inside the holder.
     */
    private static void tapCategory(CurrentResultsFragment crf, int position) {
        RecyclerView strip = crf.getView().findViewById(R.id.rv_currentresults_event_categories);
        layout(strip);
        App.click(strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_currentresults_horizontalscroll_category_name));
    }

    @Test
    public void currentResultsOfTheChosenEventAndCategoryFastestFirst() throws Exception {
        CurrentResultsFragment crf = openResults();
        // the first event (Marathon) and its first category (Men); the runner who did not finish is left out
        assertEquals(List.of(List.of("Samuel Kiptoo 02:07:58", "Joost de Vries 02:09:15", "Erik Lindqvist 02:11:40")), names(crf));
        tapCategory(crf, 1);
        // names() would return at once here, because the adapter left over from the previous
        // category already meets its wait. Polling on a runner of the new category waits for the
        // reply that belongs to the new category instead.
        await(() -> names0(crf).contains("Grace Wanjiru"));
        assertEquals(List.of(List.of("Grace Wanjiru 02:24:47", "Anna Jansen 02:31:02")), names(crf));
        // Marks the layout as refreshing, as a swipe would, before calling the listener directly.
        // The list must come back unchanged, and the static lastSearchText is checked.
        crf.mSwipeRefreshLayout.setRefreshing(true);
        new RefreshListener(crf).onRefresh();
        assertEquals("VSEN", CurrentResultsFragment.lastSearchText);
        assertEquals(List.of(List.of("Grace Wanjiru 02:24:47", "Anna Jansen 02:31:02")), names(crf));
    }

    /**
     * Takes a snapshot without waiting: the adapter's results as a string, or "" until that
     * adapter exists. This lets a contains check serve as a poll condition.
     */
    private static String names0(CurrentResultsFragment crf) {
        RecyclerView rv = crf.getView().findViewById(R.id.rv_current_results_runners);
        return rv.getAdapter() instanceof GenderwiseRunnerAdapter && ((GenderwiseRunnerAdapter) rv.getAdapter()).results != null
                ? String.valueOf(((GenderwiseRunnerAdapter) rv.getAdapter()).results) : "";
    }

    @Test
    public void anEmptyCategoryShowsTheNoRunnersMessage() throws Exception {
        CurrentResultsFragment crf = openResults();
        // Waits for the first load, so a late initial reply cannot overtake the tap.
        names(crf);
        tapCategory(crf, 3);
        TextView inner = crf.getView().findViewById(R.id.tv_error_message_inner);
        await(() -> inner.getText().length() > 0);
        assertEquals(main.getString(R.string.result_error_no_runners_found), inner.getText().toString());
    }

    @Test
    public void storedMasterDataWithoutEventsShowsTheOfflineMasterDataError() throws Exception {
        // "[]" is valid JSON that holds no events; the outer flipper's child 2 is expected to hold
        // the common error message.
        CurrentResultsFragment crf = openResults("[]");
        android.widget.ViewFlipper outer = crf.getView().findViewById(R.id.view_flipper_outer_current_results);
        await(() -> outer.getDisplayedChild() == 2);
        assertEquals(main.getString(R.string.error_offline_mode_masterdata),
                ((TextView) outer.findViewById(R.id.tv_common_error_message)).getText().toString());
    }

    @Test
    public void anEventWithMenAndWomenIsGroupedByGenderEachByTime() throws Exception {
        CurrentResultsFragment crf = openResults();
        names(crf);
        // The event at spinner position 2 is expected to show two groups, men and then women, each
        // ordered by ascending time.
        chooseEvent(crf, 2);
        await(() -> names0(crf).contains("Ruud Kok"));
        assertEquals(List.of(List.of("Ruud Kok 00:25:12", "Tom Visser 00:27:40"), List.of("Sanne Mulder 00:26:55", "Eva Dekker 00:29:31")), names(crf));
    }

    @Test
    public void aTappedRunnerOpensSplitDetailsAtItsPlaceInTheWholeList() throws Exception {
        CurrentResultsFragment crf = openResults();
        names(crf);
        chooseEvent(crf, 2);
        await(() -> names0(crf).contains("Ruud Kok"));
        RecyclerView groups = crf.getView().findViewById(R.id.rv_current_results_runners);
        layout(groups);
        // Holder 1 of the outer list is the second group, and its nested rv_runners_list holds
        // that group's runners.
        RecyclerView women = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_runners_list);
        // read the intent before the looper runs on: a late reply rebuilds the list it refers to
        women.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent split = shadowOf(main).getNextStartedActivity();
        assertEquals("com.brimeria.marathon2014.tracking_split_details.TrackingSplitDetailsMultipleRunnersActivity", split.getComponent().getClassName());
        ArrayList<RunnerIndividual> all = split.getParcelableArrayListExtra("LeaderboardRunnerDetails");
        int selected = split.getIntExtra("RunnerSelectedRunner", -1);
        // The index counts across the whole list: 2 runners in the first group plus position 1 in
        // the second group gives 3.
        assertEquals(3, selected);
        assertEquals("Eva Dekker", all.get(selected).getName());
    }

    @Test
    public void searchByNameOrBibOrVoiceOpensTheHitsAndAHitItsResult() throws Exception {
        CurrentResultsFragment crf = openResults();
        names(crf);
        EditText text = crf.getView().findViewById(R.id.et_search);
        // A query of spaces only counts as empty, so it must show the toast;
        // peekNextStartedActivity leaves the queue intact while confirming that nothing was
        // started.
        text.setText("   ");
        App.click(crf.getView().findViewById(R.id.iv_search));
        assertEquals(main.getString(R.string.tracking_empty_search_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());

        // A lowercase surname is expected to match, and the rank comes back as the string "2".
        text.setText("jansen");
        App.click(crf.getView().findViewById(R.id.iv_search));
        CurrentSearchResultsActivity hits = (CurrentSearchResultsActivity) App.follow(main);
        await(() -> hits.adapter.results != null);
        assertEquals(1, hits.adapter.results.size());
        assertEquals("Anna Jansen", hits.adapter.results.get(0).getName());
        assertEquals("2", hits.adapter.results.get(0).getRank());
        RecyclerView list = hits.findViewById(R.id.rv_search_results);
        layout(list);
        App.click(list.findViewHolderForAdapterPosition(0).itemView);
        Activity details = App.follow(hits);
        assertTrue(details instanceof CurrentSearchResultRunnerDetailsActivity);
        // The details view must show the labelled texts exactly as "Rank 2" and "Time 02:31:02".
        assertTrue(App.texts(details.getWindow().getDecorView()).containsAll(List.of("Anna Jansen", "Rank 2", "Time 02:31:02")));

        App.click(crf.getView().findViewById(R.id.ll_mike_btn));
        Intent voice = shadowOf(main).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        ArrayList<String> heard = new ArrayList<>(List.of("1003"));
        // Feeds the voice activity's result back with one recognised phrase, "1003", which must be
        // searched as a bib and find the first runner.
        shadowOf(main).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        CurrentSearchResultsActivity byBib = (CurrentSearchResultsActivity) App.follow(main);
        await(() -> byBib.adapter.results != null);
        assertEquals("Samuel Kiptoo", byBib.adapter.results.get(0).getName());

        // A query with no match still opens the hits activity, and its message quotes the query.
        text.setText("nobody");
        App.click(crf.getView().findViewById(R.id.iv_search));
        CurrentSearchResultsActivity none = (CurrentSearchResultsActivity) App.follow(main);
        TextView message = none.findViewById(R.id.tv_search_message);
        await(() -> message.getText().length() > 0);
        assertEquals("No runner found for \"nobody\"", message.getText().toString());
    }

    /**
     * Opens Results, switches to tab 1 and lays the past page out.
     */
    private PastResultWithSearchFragment openPast() throws Exception {
        openResults();
        PastResultWithSearchFragment past = (PastResultWithSearchFragment) page(1);
        layout(past.getView());
        return past;
    }

    /**
     * Waits only until there is at least one row, then reads the rows through pastNamesNow.
     */
    private static List<String> pastNames(PastResultWithSearchFragment past) throws InterruptedException {
        RecyclerView rv = past.getView().findViewById(R.id.rv_runners);
        await(() -> rv.getAdapter().getItemCount() > 0);
        return pastNamesNow(rv);
    }

    /**
     * Reads without waiting. PastResultsAdapter rows give "first last rank"; any other adapter is
     * cast to PastSearchAdapter, whose rows give "first last className".
     */
    private static List<String> pastNamesNow(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        if (rv.getAdapter() instanceof PastResultsAdapter) {
            for (var d : ((PastResultsAdapter) rv.getAdapter()).getFilteredRunners()) out.add(d.getFirstName() + " " + d.getLastName() + " " + d.getRank());
        } else {
            for (var v : ((PastSearchAdapter) rv.getAdapter()).filteredRunners) out.add(v.getFirstName() + " " + v.getLastName() + " " + v.getClassName());
        }
        return out;
    }

    /**
     * The item is a menu item id handed to clickMenuItem, not a position in the menu.
     */
    private void chooseYear(PastResultWithSearchFragment past, int item) {
        shadowOf(main).clickMenuItem(item);
        layout(past.getView());
    }

    @Test
    public void pastResultsOfAYearFromTheMenuByCategory() throws Exception {
        PastResultWithSearchFragment past = openPast();
        assertEquals(List.of("Mikael Holm 1", "Johan Ek 2", "Johan Sund 3"), pastNames(past));
        assertEquals("2017", ((TextView) past.getView().findViewById(R.id.tv_year_value)).getText().toString());
        chooseYear(past, 2);
        // Both conditions are polled together, so the wait ends only when the year label and the
        // rows agree.
        await(() -> "2015".equals(((TextView) past.getView().findViewById(R.id.tv_year_value)).getText().toString())
                && List.of("Olle Berg 1").equals(pastNamesNow(past.getView().findViewById(R.id.rv_runners))));
    }

    @Test
    public void aYearWithOneCategoryOrNoneShowsNoData() throws Exception {
        PastResultWithSearchFragment past = openPast();
        pastNames(past);
        // This year must fill the outer error; menu item 10 further down must fill the inner one.
        chooseYear(past, 1);
        TextView outer = past.getView().findViewById(R.id.tv_common_error_message);
        await(() -> outer.getText().length() > 0);
        assertEquals(main.getString(R.string.error_no_data_available), outer.getText().toString());
        // Comparing the message's parent with the flipper's current view proves that the message
        // is shown, not just set.
        assertEquals(outer.getParent(), ((android.widget.ViewFlipper) past.getView().findViewById(R.id.view_flipper_past_result)).getCurrentView());

        chooseYear(past, 10);
        TextView inner = past.getView().findViewById(R.id.tv_error_message_inner);
        await(() -> inner.getText().length() > 0);
        assertEquals(main.getString(R.string.error_no_data_available), inner.getText().toString());
    }

    @Test
    public void pastSearchByFirstAndLastNameAndClearingOneNameKeepsTheOther() throws Exception {
        PastResultWithSearchFragment past = openPast();
        pastNames(past);
        // The true flag submits the query; a last-name search must replace the adapter with a
        // PastSearchAdapter.
        past.searchPastResultLastName.setQuery("ek", true);
        await(() -> past.getView().<RecyclerView>findViewById(R.id.rv_runners).getAdapter() instanceof PastSearchAdapter);
        assertEquals(List.of("Sara Ek Women 30 km", "Johan Ek Men 30 km"), pastNames(past));
        // on a 360dp screen the name column keeps the room of a name on one or two lines
        float dp = main.getResources().getDisplayMetrics().density;
        // Converts 360 dp to pixels with the screen density and lays the page out at that width.
        layout(past.getView(), (int) (360 * dp));
        View name = past.getView().<RecyclerView>findViewById(R.id.rv_runners).getChildAt(0).findViewById(R.id.tv_name);
        // The name column must keep at least 80 dp; the message reports the actual width in
        // pixels.
        assertTrue(name.getWidth() + "px", name.getWidth() >= 80 * dp);
        past.searchPastResult.setQuery("johan", true);
        // Adding a first name narrows the last-name hits down to one runner.
        await(() -> ((PastSearchAdapter) past.getView().<RecyclerView>findViewById(R.id.rv_runners).getAdapter()).filteredRunners.size() == 1);
        assertEquals(List.of("Johan Ek Men 30 km"), pastNames(past));

        // The close button clears only the last-name query, and the first-name query survives.
        App.click(past.searchPastResultLastName.findViewById(R.id.search_close_btn));
        assertEquals("", past.searchPastResultLastName.getQuery().toString());
        assertEquals("johan", past.searchPastResult.getQuery().toString());
        // The first-name query is submitted again, and the list must widen to both runners who
        // share that first name.
        past.searchPastResult.setQuery("johan", true);
        await(() -> ((PastSearchAdapter) past.getView().<RecyclerView>findViewById(R.id.rv_runners).getAdapter()).filteredRunners.size() == 2);
        assertEquals(List.of("Johan Ek Men 30 km", "Johan Sund Men 30 km"), pastNames(past));
    }
}
