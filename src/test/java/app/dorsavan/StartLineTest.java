/*
 * Robolectric tests open the race-ready start-line tile from the drawer and check which fragment
 * the race screen shows for each stored race type. startLine stores the type when one is given,
 * launches the app, taps the tile and follows the started activity. rows lays out a RecyclerView
 * so its row texts can be read. With no type stored, the details list shows four races and a tap
 * opens one. The types marathon, kids and relay cover a single race, a race without details and no
 * race at all.
 */
package app.dorsavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.race_ready.star_line.activity.EvraTroMainActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.analytics.PreferenceStore;
import app.dorsavan.fragment.DorsaVanDetailsFragment;
import app.dorsavan.fragment.DorsaVanSelectionFragment;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class StartLineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void onboarded() {
        App.onboarded();
    }

    /** Race-ready menu from the drawer, start-line tile tapped: the race screen it opens. */
    static Activity startLine(String raceType) {
        // Null leaves race_type unstored, which yields the four-race list in the first test.
        if (raceType != null) PreferenceStore.putString2(RuntimeEnvironment.getApplication(), "race_type", raceType);
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        App.open(main, R.id.menu_race_ready);
        App.click(main.findViewById(R.id.rl_selectorstartline));
        // peek leaves the queued intent in place so App.follow can still take it.
        App.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity races = App.follow(main);
        assertTrue(races instanceof EvraTroMainActivity);
        return races;
    }

    static List<String> rows(RecyclerView list) {
        // An exact 1080 by 1920 pass is needed because a RecyclerView only creates its row views
        // while it is laid out; without it there would be no rows to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return App.texts(list);
    }

    /**
     * The fragment in rl_container, or null when the screen added none, as the no-race test
     * expects.
     */
    private Fragment shown(Activity a) {
        return ((EvraTroMainActivity) a).getSupportFragmentManager().findFragmentById(R.id.rl_container);
    }

    @Test
    public void severalRacesShowTheListAndATapOpensThatRace() {
        Activity races = startLine(null);
        assertTrue(shown(races) instanceof DorsaVanDetailsFragment);
        RecyclerView list = races.findViewById(R.id.rv_racedaydetails);
        // Four texts per race (name, title, date, start time) for four races, in this order.
        assertEquals(List.of("Marathon", "Amsterdam Marathon", "2030-10-20", "09:30", "Half Marathon",
                "Amsterdam Half Marathon", "2030-10-20", "13:00", "8 km", "Amsterdam 8K", "2030-10-20", "08:00",
                "Kids Run", "Amsterdam Kids Run", "2030-10-19", "10:00"), rows(list));

        // Child 1 is the second laid-out row, the Half Marathon, as the title check confirms; the
        // next line commits the fragment change the tap queued before shown() reads it.
        App.click(list.getChildAt(1));
        ((EvraTroMainActivity) races).getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(races) instanceof DorsaVanSelectionFragment);
        assertEquals("Half Marathon", App.texts(races.findViewById(R.id.tv_marathon_nm)).get(0));
        // No Date row here, unlike the single-race list in the next test.
        assertEquals(List.of("Distance", "21.1 km", "Start point", "Stadionplein"), rows(races.findViewById(R.id.rv_raceseelction)));

        App.click(races.findViewById(R.id.btn_racegetdirection));
        Intent maps = shadowOf(races).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // Directions open a maps search whose query is the start point's latitude and longitude.
        assertEquals("https://www.google.com/maps/search/?api=1&query=52.3440,4.8550", maps.getDataString());

        // Back pops the selection fragment, and the pending transaction is committed so the race
        // list is shown again.
        races.onBackPressed();
        ((EvraTroMainActivity) races).getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(races) instanceof DorsaVanDetailsFragment);
    }

    @Test
    public void oneRaceShowsItsDetailsStraightAwayWithoutEmptyRows() {
        Activity races = startLine("marathon");
        assertTrue(shown(races) instanceof DorsaVanSelectionFragment);
        assertEquals(List.of("Date", "Sunday 20 October", "Distance", "42.195 km", "Start point", "Olympic Stadium"),
                rows(races.findViewById(R.id.rv_raceseelction)));
    }

    @Test
    public void aRaceWithNoDetailsShowsNoData() {
        Activity races = startLine("kids");
        assertTrue(shown(races) instanceof DorsaVanSelectionFragment);
        assertTrue(App.texts(races.getWindow().getDecorView()).contains(context.getString(R.string.error_no_data_available)));
    }

    @Test
    public void noRaceShowsNoData() {
        Activity races = startLine("relay");
        assertEquals(null, shown(races));
        assertTrue(App.texts(races.getWindow().getDecorView()).contains(context.getString(R.string.error_no_data_available)));
        // No race name appears either, only the no-data text.
        assertFalse(App.texts(races.getWindow().getDecorView()).contains("Marathon"));
    }
}
