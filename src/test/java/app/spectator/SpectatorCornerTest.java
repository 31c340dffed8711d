/*
 * Checks the spectator corner's tiles. After onboarding, the drawer entry must put the corner
 * fragment in the container. Each tile then either starts the web activity or swaps the container
 * fragment, and a swap also moves the drawer's checked item to match.
 */
package app.spectator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.marathon.main.cms.CmsWebActivity;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SpectatorCornerTest {
    /**
     * Marks the user onboarded before every test in this class, ahead of any launch.
     */
    @Before
    public void onboarded() {
        App.onboarded();
    }

    private static MainActivityWithDrawer corner() {
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        App.open(main, R.id.menu_spectator_corner);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SpectatorCornerFragment);
        return main;
    }

    @Test
    public void tilesNavigateThroughTheDrawer() {
        MainActivityWithDrawer main = corner();

        App.click(main.findViewById(R.id.tv_spect_corner_cheercard));
        assertEquals(CmsWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        App.click(main.findViewById(R.id.tv_spect_corner_gallery));
        // The fragment swap is queued, so pending transactions are run before the container is
        // inspected.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof app.gallery.view.ResultsFragment);
        // The gallery tile goes through the drawer, so the drawer's checked item must move to the
        // media entry as well.
        assertEquals(R.id.menu_media, main.navigationView.getCheckedItem().getItemId());
    }

    @Test
    public void theEmojiTileShowsAndOpensTheEmojiScreen() {
        MainActivityWithDrawer main = corner();
        // The emoji tile must be visible before it is tapped. Here the checked item is asserted
        // first and the queued fragment swap is run afterwards.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_spect_corner_emoji).getVisibility());
        App.click(main.findViewById(R.id.tv_spect_corner_emoji));
        assertEquals(R.id.menu_emoji, main.navigationView.getCheckedItem().getItemId());
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof app.emoji2.EmojiFragment);
    }
}
