/*
 * Drives the app's first run end to end through the real launcher: the drawer activity hands over
 * to the landing picker, which shows the privacy policy dialog over a runner or spectator page and
 * then a grid of quick links. The helpers build on one another. startFirstRun reaches the picker,
 * acceptAndPickRunner clears the dialog and the first page, and tapLink lays out the grid before
 * each tap. The tests check what each step writes to PreferenceStore: the acceptance, the
 * participant flag, the chosen links as JSON, and the first-launch flag that lets the launcher
 * keep the drawer next time.
 */
package app.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.common.utils.MarathonApplication;
import com.brimeria.marathon2014.landing.LandingSelectionActivity;
import com.google.gson.Gson;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.analytics.ListItemTypeToken;
import app.analytics.PreferenceStore;
import app.config.AppConfig;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class OnboardingTest {

    /**
     * Fails unless the launcher is already finishing, since on a first run it only forwards. The
     * missing "Settings" extra shows the picker opened in first-run mode rather than from
     * settings.
     */
    private LandingSelectionActivity startFirstRun() {
        Activity launcher = App.launch();
        assertTrue(launcher instanceof MainActivityWithDrawer);
        assertTrue("the launcher hands over on a first run", launcher.isFinishing());
        Activity next = App.follow(launcher);
        assertTrue(next instanceof LandingSelectionActivity);
        assertFalse(next.getIntent().hasExtra("Settings"));
        return (LandingSelectionActivity) next;
    }

    private List<LandingOption> storedLinks(Activity activity) {
        // The chosen links are kept as one JSON string under this key. Gson turns it back into a
        // list through the type token, keeping the order in which the links were tapped.
        String json = PreferenceStore.getStoredValue(activity, "LandingQuickLinksSelectedOptions");
        return new Gson().fromJson(json, new ListItemTypeToken().getType());
    }

    private void acceptAndPickRunner(LandingSelectionActivity landing) {
        // The policy dialog must be the latest dialog, so this runs straight after startFirstRun.
        // Accepting it comes before the runner tap, because the page sits behind the dialog.
        App.click(App.dialogView(ShadowDialog.getLatestDialog()).findViewById(R.id.tv_positive));
        View page = landing.viewPager.getChildAt(0);
        App.click(page.findViewById(R.id.ivrunnerbg));
        App.click(page.findViewById(R.id.ivNext));
    }

    private RecyclerView quickLinkGrid(LandingSelectionActivity landing) {
        return landing.findViewById(R.id.recyclerView);
    }

    private void tapLink(RecyclerView grid, int position) {
        // The grid must be measured and laid out before any view holder exists. Without this,
        // findViewHolderForAdapterPosition returns null and the click throws. Positions that do
        // not fit in 1080 by 1920 would also return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        App.click(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_background));
    }

    @Test
    public void firstRunFromTheLauncherShowsThePolicyOverTheRunnerChoice() {
        LandingSelectionActivity landing = startFirstRun();
        // every step of the Application's start ran: the settings and then the speech engine
        assertEquals("http://127.0.0.1:18080/MarathonProduct_MW/webresources/generic/", AppConfig.TRACKING_URL);
        assertEquals("127.0.0.1", AppConfig.PUSH_HOST);
        // The speech engine is created after the settings, so a non-null engine means the whole
        // Application start ran.
        assertNotNull(((MarathonApplication) landing.getApplication()).textToSpeech);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertTrue(App.texts(App.dialogView(policy)).contains("Accept"));
        // Page 0 is the runner choice. The policy dialog covers it until it is accepted.
        assertEquals(0, landing.viewPager.getCurrentItem());
        assertNotNull(landing.viewPager.getChildAt(0).findViewById(R.id.ivrunnerbg));
    }

    @Test
    public void threeChosenLinksAreStoredAndTheMainScreenFollows() {
        LandingSelectionActivity landing = startFirstRun();
        acceptAndPickRunner(landing);
        assertTrue(PreferenceStore.getBoolean(landing, "acceptance"));
        // Picking the runner image stores "0". The spectator image stores "1", as the last test
        // checks.
        assertEquals("0", PreferenceStore.getStoredValue(landing, "IsRunnerParticipant"));
        assertEquals(1, landing.viewPager.getCurrentItem());

        RecyclerView grid = quickLinkGrid(landing);
        View next = landing.viewPager.getChildAt(1).findViewById(R.id.ivNext);
        tapLink(grid, 2);
        tapLink(grid, 8);
        // Next stays hidden with two links chosen. It shows only once exactly three are chosen.
        assertEquals(View.GONE, next.getVisibility());
        tapLink(grid, 4);
        assertEquals(View.VISIBLE, next.getVisibility());
        List<LandingOption> stored = storedLinks(landing);
        assertEquals(3, stored.size());
        // The entries come back in tap order, not grid order. Grid positions 2, 8 and 4 become
        // entries 0, 1 and 2.
        assertEquals(R.id.menu_result, stored.get(0).position);
        assertEquals(530, stored.get(1).moduleCode);
        assertEquals("Marathon Expo", stored.get(2).moduleName);

        App.click(next);
        assertTrue(PreferenceStore.getBoolean(landing, "FIRST_LAUNCH_DONE_2022"));
        Activity main = App.follow(landing);
        assertTrue(main instanceof MainActivityWithDrawer);
        // With the first-launch flag now set, the drawer activity stays open instead of forwarding
        // again.
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.nav_view));
    }

    @Test
    public void aFourthLinkIsRefusedAndDeselectingFreesAPlace() {
        LandingSelectionActivity landing = startFirstRun();
        acceptAndPickRunner(landing);
        RecyclerView grid = quickLinkGrid(landing);
        tapLink(grid, 0);
        tapLink(grid, 1);
        tapLink(grid, 2);
        tapLink(grid, 3);
        // Tapping a fourth link only shows this toast. The stored list keeps its three entries.
        assertEquals(landing.getString(R.string.quick_links_deselect_item), ShadowToast.getTextOfLatestToast());
        List<LandingOption> stored = storedLinks(landing);
        assertEquals(3, stored.size());
        // Entry 2 is grid position 2, the third link tapped.
        assertEquals(503, stored.get(2).moduleCode);

        // Tapping position 1 again deselects it, which frees a place. Position 3 is then accepted
        // and appended, so the list becomes positions 0, 2 and 3, and entry 2 now carries position
        // 3's code.
        tapLink(grid, 1);
        tapLink(grid, 3);
        assertEquals(505, storedLinks(landing).get(2).moduleCode);
    }

    @Test
    public void deselectingOneOfThreeLinksHidesNextAgain() {
        LandingSelectionActivity landing = startFirstRun();
        acceptAndPickRunner(landing);
        RecyclerView grid = quickLinkGrid(landing);
        View next = landing.viewPager.getChildAt(1).findViewById(R.id.ivNext);
        tapLink(grid, 0);
        tapLink(grid, 1);
        tapLink(grid, 2);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Deselecting drops the count from three to two, which hides Next again.
        tapLink(grid, 1);
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void backOnTheLinksPageAfterNextHandsBackTheChosenLinks() {
        LandingSelectionActivity landing = startFirstRun();
        acceptAndPickRunner(landing);
        RecyclerView grid = quickLinkGrid(landing);
        tapLink(grid, 2);
        tapLink(grid, 8);
        tapLink(grid, 4);
        App.click(landing.viewPager.getChildAt(1).findViewById(R.id.ivNext));
        // After Next has moved on, back on the links page finishes the picker with result code 33,
        // and the three stored links stay in place.
        landing.onBackPressed();
        assertTrue(landing.isFinishing());
        assertEquals(33, org.robolectric.Shadows.shadowOf(landing).getResultCode());
        assertEquals(3, storedLinks(landing).size());
    }

    @Test
    public void skipStoresTheThreeDefaultLinks() {
        LandingSelectionActivity landing = startFirstRun();
        acceptAndPickRunner(landing);
        // Skip ignores the grid and stores a fixed default set of three modules, in the order
        // checked below.
        App.click(landing.viewPager.getChildAt(1).findViewById(R.id.tv_skip_home));
        List<LandingOption> stored = storedLinks(landing);
        assertEquals(3, stored.size());
        assertEquals(501, stored.get(0).moduleCode);
        assertEquals(535, stored.get(1).moduleCode);
        assertEquals(503, stored.get(2).moduleCode);
        assertTrue(PreferenceStore.getBoolean(landing, "SettingSkipToHome"));
        assertTrue(App.follow(landing) instanceof MainActivityWithDrawer);
    }

    @Test
    public void thePrivacyLinkOpensTheServedPolicyOnAFirstRun() {
        LandingSelectionActivity landing = startFirstRun();
        // The policy address is served by the backend and stored asynchronously. The link in the
        // dialog is tapped only once that value has arrived, so the intent can carry it.
        App.waitFor(() -> PreferenceStore.getStoredValue(landing, "PrivacyPolicyNew") != null);
        App.click(App.dialogView(ShadowDialog.getLatestDialog()).findViewById(R.id.tv_race));
        android.content.Intent view = org.robolectric.Shadows.shadowOf(landing).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18080/privacy.html", view.getDataString());
    }

    @Test
    public void thePolicyStaysUntilAccepted() {
        LandingSelectionActivity landing = startFirstRun();
        Dialog policy = ShadowDialog.getLatestDialog();
        // Back on the dialog itself does not dismiss it, so the picker can only be left by
        // finishing it.
        policy.onBackPressed();
        assertTrue(policy.isShowing());
        landing.finish();

        // With nothing accepted, a fresh launch forwards to the picker again and shows a new
        // dialog instance.
        Activity again = App.follow(App.launch());
        assertTrue(again instanceof LandingSelectionActivity);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != policy && second.isShowing());
        App.click(App.dialogView(second).findViewById(R.id.tv_positive));
        assertFalse(second.isShowing());

        App.follow(App.launch());
        // After acceptance, the next launch shows no new dialog, so the latest one is still the
        // accepted dialog.
        assertTrue(ShadowDialog.getLatestDialog() == second);
    }

    @Test
    public void theRunnerChoiceNeedsASelectionBeforeNext() {
        LandingSelectionActivity landing = startFirstRun();
        View page = landing.viewPager.getChildAt(0);
        // Next starts hidden and appears only once a runner or spectator image is picked.
        assertEquals(View.GONE, page.findViewById(R.id.ivNext).getVisibility());
        App.click(page.findViewById(R.id.ivspectbg));
        assertEquals("1", PreferenceStore.getStoredValue(landing, "IsRunnerParticipant"));
        App.click(page.findViewById(R.id.ivNext));
        assertEquals(1, landing.viewPager.getCurrentItem());
        assertTrue(PreferenceStore.getBoolean(landing, "Runner_POPUP_DONE"));
    }
}
