/*
 * Drives the race-info screen under the Robolectric runner: each test launches the drawer activity
 * as an onboarded user, opens the events menu entry and checks that the container shows a
 * RaceInfoFragment. One test follows a section into its own page activity and checks the toolbar
 * title, the web URL that was loaded, the module's page titles, and the SOS and back buttons. The
 * other test taps every section's three views and checks the "Url" and "title" extras of each
 * intent they start.
 */
package app.raceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.race_info.RaceInfoActivity;
import com.brimeria.marathon2014.sos.activity.SOSMainActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.cms.web.CmsWebFragment;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class RaceInfoTest {
    @Before
    public void onboarded() {
        // Runs before each test, so every launch starts past onboarding with the stored language
        // set to "en".
        App.onboarded();
        app.analytics.PreferenceStore.putString2(org.robolectric.RuntimeEnvironment.getApplication(), "language", "en");
    }

    /**
     * Shared entry for both tests; the assertion fails early if the events entry opens any other
     * fragment.
     */
    private static MainActivityWithDrawer raceInfo() {
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        App.open(main, R.id.menu_events);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RaceInfoFragment);
        return main;
    }

    @Test
    public void aSectionOpensItsPageInTheContentView() {
        MainActivityWithDrawer main = raceInfo();
        App.click(main.findViewById(R.id.tv_start_line));
        // The section opens its own activity, and the cast checks that it is a RaceInfoActivity.
        RaceInfoActivity page = (RaceInfoActivity) App.follow(main);
        assertEquals(main.getString(R.string.tcs_marathon), page.tvToolbarTitle.getText().toString());
        // The web content is two fragment levels down: a RaceInfoFragment in the page's
        // participant-info container, then a CmsWebFragment in that fragment's child manager.
        CmsWebFragment content = (CmsWebFragment) ((RaceInfoFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.rl_container_participant_info)).getChildFragmentManager()
                .findFragmentById(R.id.rl_race_info_page);
        // The null check comes first, so polling before the web view exists does not throw.
        App.waitFor(() -> content.webView != null && content.webView.getVisibility() == View.VISIBLE);
        // Only the module key and the page number are pinned; any other query parameters may vary.
        assertTrue(shadowOf(content.webView).getLastLoadedUrl().contains("module=startline&page=1"));
        // The module has two pages: their titles switch between them.
        assertTrue(App.texts(content.getView()).contains("Start boxes"));

        // SOS must start SOSMainActivity, while back only finishes the page.
        App.click(page.findViewById(R.id.iv_sos));
        assertEquals(SOSMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        App.click(page.findViewById(R.id.iv_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachSectionOpensItsPageKeyAndTitle() {
        MainActivityWithDrawer main = raceInfo();
        // Each row holds the id suffix, the expected "Url" extra and the expected "title" extra;
        // for example "course_maps" expects "kidsrun" and the kids-run string, so ids and keys
        // differ.
        String[][] rows = {
                {"start_line", "startline", main.getString(R.string.tcs_marathon)},
                {"course_maps", "kidsrun", main.getString(R.string.kids_run)},
                {"post_race", "postracearea", main.getString(R.string.tcs_8k)},
                {"help_desk", "helpdesk", main.getString(R.string.spectactors)},
                {"finish_line", "finishline", main.getString(R.string.mizuno_half_marathon)},
                {"transportation", "transportation", main.getString(R.string.transportation_text)}};
        for (String[] row : rows) {
            // The container, the image button and the text of a section must all open the same key
            // and title.
            for (String prefix : new String[]{"rl_", "ib_", "tv_"}) {
                // Ids are looked up by name so the table can stay as strings; getIdentifier
                // returns 0 when no id has that name.
                int id = main.getResources().getIdentifier(prefix + row[0], "id", main.getPackageName());
                App.click(main.findViewById(id));
                // getNextStartedActivity removes the intent from the queue, so each pass reads
                // only the intent its own click started.
                Intent open = shadowOf(main).getNextStartedActivity();
                // The message names the view, so a failure shows which of the 18 views (6 rows × 3
                // prefixes) went wrong.
                assertEquals(prefix + row[0], row[1], open.getStringExtra("Url"));
                assertEquals(prefix + row[0], row[2], open.getStringExtra("title"));
            }
        }
    }
}
