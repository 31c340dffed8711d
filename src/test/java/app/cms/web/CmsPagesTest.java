/*
 * Robolectric tests of the content pages. Each test opens a page from the drawer or directly, then
 * checks the page titles, the address loaded into the web view, back navigation and the reply
 * cache. Page addresses point at a local server on port 18080.
 */
package app.cms.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.analytics.PreferenceStore;
import app.marathon.main.cms.CmsWebActivity;
import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CmsPagesTest {
    /**
     * Prefix of every expected page address; the module, page number and language follow it.
     */
    private static final String PAGES = "http://127.0.0.1:18080/cmsPage?module=";
    /**
     * A cached reply whose one entry has a url unlike any server address, so seeing it loaded
     * shows that the cache was read.
     */
    private static final String CACHED = "{\"eventList\":[{\"eventId\":\"1\",\"title\":\"Cached map\",\"url\":\"http://cached.example/map\"}]}";
    private Context context;

    @Before
    public void onboardingDone() {
        // Runs before each test: sets the first-launch flag and English. openFromDrawer casts the
        // launched activity to MainActivityWithDrawer, and the expected addresses end in lang=en
        // unless a test overrides it.
        context = RuntimeEnvironment.getApplication();
        PreferenceStore.putBoolean2(context, "FIRST_LAUNCH_DONE_2022", true);
        PreferenceStore.putString2(context, "language", "en");
    }

    /** Taps a drawer entry and follows the content screen it opens, until its page shows. */
    private CmsWebActivity openFromDrawer(int menuId) {
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        main.navigationView.getMenu().performIdentifierAction(menuId, 0);
        return shown((CmsWebActivity) App.follow(main));
    }

    private static CmsWebActivity shown(CmsWebActivity page) {
        // Done when the placeholder is hidden or no longer ends in an ellipsis, meaning loading is
        // over, whether it ended in a page or a message.
        App.waitFor(() -> CmsWebActivity.getCmsPlaceholder(page).getVisibility() != View.VISIBLE
                || !CmsWebActivity.getCmsPlaceholder(page).getText().toString().endsWith("…"));
        return page;
    }

    private static String loaded(CmsWebActivity page) {
        // The shadow records the last address given to the web view, and the tests compare against
        // that.
        return shadowOf(CmsWebActivity.getWebViewCms(page)).getLastLoadedUrl();
    }

    private static List<String> titles(Activity page) {
        // Texts of the page list's views, in order; empty when the module has a single page, as
        // charity shows.
        return App.texts(page.findViewById(R.id.ll_cms_pages));
    }

    @Test
    public void courseMapPagesOpenFromTheDrawerAndBackGoesToThePreviousPage() {
        CmsWebActivity page = openFromDrawer(R.id.menu_course_map);
        assertEquals("Course Map", page.getTitle().toString());
        assertEquals(List.of("Marathon course", "Half marathon course", "8 km course"), titles(page));
        assertEquals(PAGES + "coursemap&page=1&lang=en", loaded(page));
        // the shadow web view keeps no history of its own: record the visits as the engine would
        shadowOf(CmsWebActivity.getWebViewCms(page)).pushEntryToHistory(loaded(page));

        // Child 1 is the second title, so page=2 is expected.
        App.click(((ViewGroup) page.findViewById(R.id.ll_cms_pages)).getChildAt(1));
        assertEquals(PAGES + "coursemap&page=2&lang=en", loaded(page));
        shadowOf(CmsWebActivity.getWebViewCms(page)).pushEntryToHistory(loaded(page));
        // The first back steps through the web view's history to page 1 and keeps the activity
        // open; the second, with no history left, finishes it.
        page.onBackPressed();
        assertEquals(PAGES + "coursemap&page=1&lang=en", CmsWebActivity.getWebViewCms(page).getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void charityIsOnePageInTheChosenLanguage() {
        PreferenceStore.putString2(context, "language", "nl");
        CmsWebActivity page = openFromDrawer(R.id.menu_donate);
        assertTrue(titles(page).isEmpty());
        assertEquals(PAGES + "charity&page=1&lang=nl", loaded(page));
    }

    @Test
    public void cheerCardsShowThePagesForARunner() {
        // With IsRunnerParticipant set to "0", the runner's two pages are expected.
        PreferenceStore.putString2(context, "IsRunnerParticipant", "0");
        CmsWebActivity page = openFromDrawer(R.id.menu_cheer_cards);
        assertEquals(List.of("Cards for you", "Card gallery"), titles(page));
        assertEquals(PAGES + "cheercards&page=1&lang=en", loaded(page));
    }

    @Test
    public void expoFromTheDrawerEmbedsTheStoredFloorPlan() {
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        // the home screen's Time sync stores the floor plan's address
        App.waitFor(() -> PreferenceStore.getStoredValue(context, "expo_floor_planNew") != null);
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_event_info, 0);
        // The expo page is embedded in the main screen instead of opening CmsWebActivity, so the
        // test waits for its web view to appear.
        App.waitFor(() -> main.findViewById(R.id.webview_cms) != null);
        WebView web = main.findViewById(R.id.webview_cms);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(PAGES + "expo&page=1&lang=en", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFreshCachedPageIsShownWithoutFetching() {
        CacheWriter.write(context, CacheReader.buildKey("coursemap", "en"), CACHED);
        // touch stamps the entry as fresh, so the cached url is loaded instead of the server's
        // page address.
        CacheReader.touch(context, CacheReader.buildKey("coursemap", "en"));
        assertEquals("http://cached.example/map", loaded(openFromDrawer(R.id.menu_course_map)));
    }

    @Test
    public void aStaleCachedPageIsFetchedAgainAndTheCacheRenewed() {
        String key = CacheReader.buildKey("coursemap", "en");
        CacheWriter.write(context, key, CACHED);
        // A stamp one millisecond older than MAX_AGE_MILLIS makes the entry stale, as the
        // assertFalse below checks.
        PreferenceStore.getPreferences(context).edit()
                .putLong(key + CacheReader.STAMP_SUFFIX, System.currentTimeMillis() - CacheReader.MAX_AGE_MILLIS - 1).apply();
        assertFalse(CacheReader.isFresh(context, key));
        assertEquals(PAGES + "coursemap&page=1&lang=en", loaded(openFromDrawer(R.id.menu_course_map)));
        // After the fetch the stamp is current again, and the stored reply now holds the server's
        // page titles instead of the cached entry.
        assertTrue(CacheReader.isFresh(context, key));
        assertTrue(CacheWriter.read(context, key).contains("Half marathon course"));
    }

    @Test
    public void anUnknownModuleShowsNoData() {
        // Started directly with an unknown module, without the drawer; the placeholder must show
        // the no-data text and the web view must stay hidden.
        CmsWebActivity page = shown((CmsWebActivity) App.start(new Intent(context, CmsWebActivity.class)
                .putExtra(CmsWebActivity.EXTRA_MODULE, "nosuchmodule")));
        assertEquals("No data available", CmsWebActivity.getCmsPlaceholder(page).getText().toString());
        assertEquals(View.GONE, CmsWebActivity.getWebViewCms(page).getVisibility());
    }
}
