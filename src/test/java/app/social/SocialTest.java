/*
 * Drives the social screen end to end under Robolectric with the static helpers from the news
 * tests. Each test launches the drawer activity in a language, switches to the social entry, and
 * then waits on, reads and taps the three feed lists, the links panel and the two login screens.
 * The feeds fill asynchronously, so counts and rows are only read after an await on all three
 * lists. setOnline(false) is how the offline, cached and empty branches are reached, and it is set
 * before the screen is opened or reopened.
 */
package app.social;

import static app.news.refresh.NewsTest.await;
import static app.news.refresh.NewsTest.layout;
import static app.news.refresh.NewsTest.launch;
import static app.news.refresh.NewsTest.open;
import static app.news.refresh.NewsTest.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.fb_login.view.FacebookMainActivity;
import com.brimeria.marathon2014.social_chicago.twitter_login.TwitterLoginActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.analytics.PreferenceStore;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SocialTest {
    /**
     * The three feed lists in the order the tests index them: LISTS[0], [1] and [2] are the first,
     * second and third feed in every count and tap below.
     */
    private static final int[] LISTS = {R.id.rv_facebook_social, R.id.rv_twitter_social, R.id.rv_social_instagram};

    /**
     * Counts items through the adapter rather than child views, so it works before any layout. A
     * list whose adapter is not set yet counts as 0, which lets await poll it without a null
     * check.
     */
    private static int rows(Activity main, int list) {
        RecyclerView rv = main.findViewById(list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Launches in the given language (null in one test, which changes what the first feed shows)
     * and then switches the drawer to the social entry, so every test starts on the same screen.
     */
    private static MainActivityWithDrawer socialScreen(String language) {
        MainActivityWithDrawer main = launch(language);
        open(main, R.id.menu_social_chicago_new);
        return main;
    }

    /**
     * RecyclerView creates no children until it is laid out, so layout must come before
     * getChildAt(0). The click target is looked up inside the first row, and the returned intent
     * is the one that tap started, or null if it started none.
     */
    private static Intent tapFirstRow(Activity main, int list, int row) {
        RecyclerView rv = main.findViewById(list);
        layout(rv);
        App.click(rv.getChildAt(0).findViewById(row));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void socialFromTheDrawerShowsEachFeedNewestFirstAndATapOpensThePost() {
        MainActivityWithDrawer main = socialScreen("en");
        await(() -> rows(main, LISTS[0]) > 0 && rows(main, LISTS[1]) > 0 && rows(main, LISTS[2]) > 0);
        assertEquals(2, rows(main, LISTS[0]));
        assertEquals(2, rows(main, LISTS[1]));
        assertEquals(2, rows(main, LISTS[2]));
        RecyclerView twitter = main.findViewById(R.id.rv_twitter_social);
        layout(twitter);
        assertEquals("The course map is out.", ((TextView) twitter.getChildAt(0).findViewById(R.id.tv_description)).getText().toString());
        assertEquals("https://facebook.com/101_2", tapFirstRow(main, LISTS[0], R.id.ll_row_content_facebook).getDataString().replace("www.", ""));
        assertEquals("https://twitter.com/i/web/status/9002", tapFirstRow(main, LISTS[1], R.id.ll_row_content_twitter).getDataString());
        assertEquals("https://instagram.example/p/ig2", tapFirstRow(main, LISTS[2], R.id.ll_row_content_instagram).getDataString());
    }

    /**
     * With no language passed, the first feed shows one post instead of two. Going offline and
     * then switching to another entry and back rebuilds the screen, and the same counts must come
     * back, so each feed is served from what the earlier online load kept.
     */
    @Test
    public void theFacebookFeedFollowsTheLanguageAndEveryFeedFallsBackToItsCacheOffline() {
        MainActivityWithDrawer main = socialScreen(null);
        await(() -> rows(main, LISTS[0]) > 0 && rows(main, LISTS[1]) > 0 && rows(main, LISTS[2]) > 0);
        assertEquals("only the Swedish post", 1, rows(main, LISTS[0]));
        setOnline(false);
        open(main, R.id.menu_news);
        open(main, R.id.menu_social_chicago_new);
        await(() -> rows(main, LISTS[0]) > 0 && rows(main, LISTS[1]) > 0 && rows(main, LISTS[2]) > 0);
        assertEquals(1, rows(main, LISTS[0]));
        assertEquals(2, rows(main, LISTS[1]));
        assertEquals(2, rows(main, LISTS[2]));
    }

    @Test
    public void offlineWithNothingCachedEachFeedSaysSo() {
        // Going offline before the very first launch means nothing was ever cached. The pager must
        // therefore show both the no-connection and the no-data messages, and App.texts gathers
        // the pager's visible strings for the check.
        setOnline(false);
        MainActivityWithDrawer main = socialScreen("en");
        View pager = main.findViewById(R.id.viewpager_social);
        assertTrue(App.texts(pager).contains("No internet connection"));
        assertTrue(App.texts(pager).contains("No data available"));
    }

    @Test
    public void theLinksRowsOpenTheStoredLinks() {
        // The three link keys are written before launch so the links panel has them when it is
        // built. Each row tap must then start a view of exactly the stored link, matched by
        // position in the rows and links arrays.
        Context ctx = RuntimeEnvironment.getApplication();
        PreferenceStore.putString2(ctx, "facebookLinkNew", "https://facebook.example/amsterdammarathon");
        PreferenceStore.putString2(ctx, "twitterLinkNew", "https://twitter.example/amsterdammarathon");
        PreferenceStore.putString2(ctx, "instagramLinkNew", "https://instagram.example/amsterdammarathon");
        MainActivityWithDrawer main = socialScreen("en");
        App.click(main.findViewById(R.id.btn_social_links));
        int[] rows = {R.id.rl_facebook, R.id.rl_twitter, R.id.rl_instagram};
        String[] links = {"https://facebook.example/amsterdammarathon", "https://twitter.example/amsterdammarathon", "https://instagram.example/amsterdammarathon"};
        for (int i = 0; i < 3; i++) {
            App.click(main.findViewById(rows[i]));
            assertEquals(links[i], shadowOf(main).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void twitterLoginFinishesOnSuccessAndAsksToTryAgainOnFailure() {
        // The first attempt is online and finishes the login screen. The second, after going
        // offline, shows the retry toast and leaves its screen open. App.follow starts whatever
        // the main screen launched, so each attempt gets its own login activity.
        MainActivityWithDrawer main = socialScreen("en");
        App.click(main.findViewById(R.id.btn_twitter_login));
        TwitterLoginActivity login = (TwitterLoginActivity) App.follow(main);
        App.click(login.findViewById(R.id.twitter_login_button));
        assertTrue(login.isFinishing());
        setOnline(false);
        App.click(main.findViewById(R.id.btn_twitter_login));
        TwitterLoginActivity offline = (TwitterLoginActivity) App.follow(main);
        App.click(offline.findViewById(R.id.twitter_login_button));
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(!offline.isFinishing());
    }

    @Test
    public void facebookLoginFromTheSocialScreenSignsInAndGreetsTheUserOfTheGraphReply() {
        MainActivityWithDrawer main = socialScreen("en");
        App.click(main.findViewById(R.id.btn_facebook_login));
        FacebookMainActivity login = (FacebookMainActivity) App.follow(main);
        App.click(login.findViewById(R.id.btn_login));
        TextView greeting = login.findViewById(R.id.tv_greeting);
        await(() -> "Hello Anna de Vries!".equals(greeting.getText().toString()));
        assertEquals("10000000000001", login.accessToken.getUserId());
        assertEquals("10000000000001", PreferenceStore.getStoredValue(login, "Facebook_User_id"));
        assertEquals("Anna de Vries", PreferenceStore.getStoredValue(login, "Facebook_User_name"));

        // without a network the profile is not asked for: a toast, and nothing more is stored
        PreferenceStore.putString2(login, "Facebook_User_name", null);
        setOnline(false);
        // logOut drops the first session so the new screen signs in afresh. The name was cleared
        // just above, so assertNull can show that this offline sign-in stored none.
        LoginManager.getInstance().logOut();
        FacebookMainActivity offline = (FacebookMainActivity) App.start(new android.content.Intent(main, FacebookMainActivity.class));
        App.click(offline.findViewById(R.id.btn_login));
        // A token still arrives offline and only the profile request is skipped, so the test waits
        // on the token before reading the toast.
        await(() -> offline.accessToken != null);
        assertEquals(main.getString(R.string.error_no_internet_connectivity), ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceStore.getStoredValue(offline, "Facebook_User_name"));
    }
}
