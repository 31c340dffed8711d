/*
 * Robolectric tests of the split-details screen that opens when a followed runner's row is tapped
 * on the tracking tab. The static helpers are public or package-level so other tests, such as
 * MapTest, can reuse them. openSplits stores the runners, launches the drawer activity, opens the
 * tracking menu, waits for the rows and taps one. splits then lays the page out until its
 * checkpoint list has rows and returns every text on it. The tests check which pager page is
 * shown, the unit labels chosen by the Distance_Unit preference, the finished and not-started
 * states, and how the compare switch, its flag and the stored paces interact.
 */
package app.tracking.runner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.tracking_split_details.TrackingSplitDetailsMultipleRunnersActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.analytics.PreferenceStore;
import app.config.AppConfig;
import app.runner.RunnerStore;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SplitsTest {
    /** This test's application: each test has its own (and its own preferences). */
    public static Context ctx() {
        // Tests and other test classes read and write preferences through this context, so values
        // set here are seen by the screens they launch.
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Chip code and bib are set to the same string, so one string identifies the runner in the
     * store, in the rows and in the map URL that MapTest checks.
     */
    static RunnerIndividual runner(String chip) {
        RunnerIndividual r = new RunnerIndividual();
        r.setChipcode(chip);
        r.setBibNumber(chip);
        r.setVirtualRun(false);
        return r;
    }

    /** Follows the runners, opens the tracking tab and taps the row of the runner at index. */
    public static FragmentActivity openSplits(int index, String... chips) {
        // Marked before launching so that App.launch returns the drawer activity the next lines
        // cast to; the landing test shows a launch without it going to the landing pages instead.
        App.onboarded();
        // Runners are stored in the order given, so index counts into chips: openSplits(1, "1101",
        // "1004") taps the row for 1004.
        for (String c : chips) RunnerStore.addRunner(ctx(), runner(c), AppConfig.constants.getTrackedRunnersKey());
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        App.open(main, R.id.menu_race_ambassadors);
        // The tracking page is the first child fragment of the fragment in the container; get(0)
        // depends on that order.
        Fragment following = main.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments().get(0);
        RecyclerView rows = following.getView().findViewById(R.id.rv_tracked_runners);
        // layout returns its argument, so the null check is there only to force a measure and
        // layout on each poll, because the recycler view binds rows only during layout; the wait
        // ends when there is one row per chip and the tapped row's swipe layout is visible.
        App.waitFor(() -> layout(following.getView()) != null && rows.getChildCount() == chips.length
                && rows.getChildAt(index).findViewById(R.id.swipe_reveal_layout).getVisibility() == View.VISIBLE);
        // The tap goes to the row's main layout, which is what opens the splits, not to the swipe
        // layer around it.
        App.click(rows.getChildAt(index).findViewById(R.id.rl_tracked_runnr_main_layout));
        // App.follow hands back the activity the tap started, which the callers treat as the
        // split-details page.
        return (FragmentActivity) App.follow(main);
    }

    public static View layout(View v) {
        // An exact 1080 by 3000 size is given so that several rows bind in one pass; idling the
        // main looper afterwards runs work the views posted during layout.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 3000);
        ShadowLooper.idleMainLooper();
        return v;
    }

    /** The splits list of the page shown, once its rows are there. */
    static List<String> splits(FragmentActivity a) {
        // The content root covers the whole page, so the texts returned include the header, the
        // pager and the list.
        View root = a.findViewById(android.R.id.content);
        // The page is laid out again on each poll because the checkpoint rows only appear after
        // the data arrives and a layout pass binds them.
        App.waitFor(() -> {
            layout(root);
            RecyclerView rv = root.findViewById(R.id.rv_checkpoint_details);
            return rv != null && rv.getChildCount() > 0;
        });
        // All texts under the root are returned, not just those of the checkpoint list.
        return App.texts(root);
    }

    @Test
    public void splitsOfTheTappedRunnerInMilesByDefault() {
        // Two runners are followed and the second is tapped, so the pager must open on page 1
        // rather than the first runner.
        FragmentActivity a = openSplits(1, "1101", "1004");
        ViewPager pager = a.findViewById(R.id.viewpager_split_runners);
        assertEquals(1, pager.getCurrentItem());
        List<String> texts = splits(a);
        assertTrue(texts.toString(), texts.contains("Pieter Bakker"));
        assertTrue(texts.contains("Split (mi)"));
        // In miles, the 5 km checkpoint's label carries its distance converted, 5 / 1.609 ≈ 3.11.
        assertTrue(texts.toString(), texts.contains("5 km (3.11)"));
        assertTrue(texts.contains("00:17:30"));
        assertTrue(texts.contains("GRAPH"));
        // the page shown is remembered
        assertEquals(1, PreferenceStore.getInt(ctx(), "PAGE_POSITION_SCROLL"));
    }

    @Test
    public void kilometresWhenTheSettingsSayKm() {
        // The unit is stored before openSplits so the screen reads km when it builds its labels;
        // the finish then shows as 42.20 instead of a miles value.
        PreferenceStore.putString2(ctx(), "Distance_Unit", "km");
        FragmentActivity a0 = openSplits(0, "1002");
        List<String> texts = splits(a0);
        assertTrue(texts.contains("Split (km)"));
        assertTrue(texts.toString(), texts.contains("Finish (42.20)"));
        assertTrue(texts.contains("Pace (min/km)"));
        // a finished runner's digital certificate (getDigitalCertificate)
        App.waitFor(() -> App.texts(layout(a0.findViewById(android.R.id.content))).contains("Certificate: Joost de Vries finished the Marathon in 02:09:15"));
        // the progress bar counts up to the percent done
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Two seconds of looper time are given first so the count-up can reach its end; a finished
        // runner shows 100 in both the bar and its text.
        assertEquals(100, ((android.widget.ProgressBar) a0.findViewById(R.id.progressber_tracking)).getProgress());
        assertEquals("100", ((android.widget.TextView) a0.findViewById(R.id.tv_progress_text)).getText().toString());
    }

    @Test
    public void aRunnerNotStartedHasNoSplitsYet() {
        // splits() is not used here because it waits for checkpoint rows, and a runner who has not
        // started gets a message instead.
        FragmentActivity a = openSplits(0, "1006");
        App.waitFor(() -> App.texts(layout(a.findViewById(android.R.id.content))).contains("Not started yet"));
    }

    @Test
    public void compareOnShowsYourSplitsAndGraphOffHidesThem() {
        // Stored under getTrackedRunnersKey(), not the key openSplits uses; openSplits waits for
        // exactly one row, so this runner is not in the followed list and is only used as "You"
        // when comparing.
        RunnerStore.addRunner(ctx(), runner("1003"), AppConfig.getTrackedRunnersKey());
        FragmentActivity a = openSplits(0, "1002");
        assertTrue(splits(a).contains("Finished in 02:09:15"));
        CompoundButton compare = a.findViewById(R.id.switch_compare);
        assertEquals(View.VISIBLE, compare.getVisibility());
        // Turning compare on fetches paces for both runners into the paces key, hence the wait for
        // two entries.
        App.click(compare);
        App.waitFor(() -> RunnerStore.infos(ctx(), AppConfig.keys.pacesKey()).size() == 2);
        App.waitFor(() -> App.texts(layout(a.findViewById(android.R.id.content))).contains("You"));
        LineChart chart = a.findViewById(R.id.chart);
        // The chart gets a second data set for your runner next to the shown runner's.
        App.waitFor(() -> chart.getData() != null && chart.getData().getDataSets().size() == 2);
        assertTrue(App.texts(a.findViewById(R.id.rv_checkpoint_details)).contains("00:15:10")); // yours at 5 km
        // A second click turns compare off, stores the flag as false, and the "You" rows go away.
        App.click(compare);
        assertFalse(PreferenceStore.getBoolean(ctx(), "tracking_compare_flag"));
        App.waitFor(() -> !App.texts(layout(a.findViewById(android.R.id.content))).contains("You"));
    }

    @Test
    public void compareFlagOnWhenYouAreTheRunnerShownComparesWithNobody() {
        // Done by hand because this test starts the activity directly instead of going through
        // openSplits.
        App.onboarded();
        // The compare flag is on before the screen starts, so the screen reads it at creation.
        PreferenceStore.putBoolean(ctx(), "tracking_compare_flag", true);
        RunnerStore.addRunner(ctx(), runner("1002"), AppConfig.getTrackedRunnersKey());
        RunnerStore.addRunner(ctx(), runner("1003"), AppConfig.getTrackedRunnersKey());
        // The same chip is stored both as your runner and as the followed runner, so the runner
        // shown is you.
        RunnerStore.addRunner(ctx(), runner("1002"), AppConfig.constants.getTrackedRunnersKey());
        // the intent a tap on the followed runner's row sends
        FragmentActivity a = (FragmentActivity) App.start(new android.content.Intent(ctx(), TrackingSplitDetailsMultipleRunnersActivity.class)
                .putExtra("Splits_from_tracking", true).putExtra("RunnerSelectedRunner", 0));
        assertTrue(splits(a).contains("Finished in 02:09:15"));
        // With nobody else to compare against, the switch is hidden even though the flag is on.
        assertEquals(View.GONE, a.findViewById(R.id.switch_compare).getVisibility());
        App.waitFor(() -> !RunnerStore.infos(ctx(), AppConfig.keys.pacesKey()).isEmpty());
        // Only the shown runner's paces are fetched, and nothing is stored under the runner-info
        // key.
        assertEquals(List.of("1002"), RunnerStore.infos(ctx(), AppConfig.keys.pacesKey()).stream().map(i -> i.getChipcode()).collect(java.util.stream.Collectors.toList()));
        assertTrue(RunnerStore.infos(ctx(), AppConfig.getRunnerInfoKey()).isEmpty());
    }
}
