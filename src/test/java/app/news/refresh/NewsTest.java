/*
 * Tests the News screen against the local backend: the language picks the feed, items open as view
 * intents, and the screen falls back to cached news or an error message. The static helpers are
 * public so other tests can reuse them. launch skips onboarding, open taps a drawer entry and
 * settles the main looper, and loadedNews waits until the list has items or the error page is
 * shown. Offline cases clear the active network, either after a successful load has filled the
 * cache or after a broken cache entry was written.
 */
package app.news.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.news.beans.NewsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.analytics.PreferenceStore;
import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;
import app.news.adapter.NewsAdapter;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NewsTest {

    /** A returning user (onboarding done) in the given language, at the launcher. */
    public static MainActivityWithDrawer launch(String language) {
        Context ctx = RuntimeEnvironment.getApplication();
        // Setting the first-launch flag keeps the launcher on the drawer. A null language leaves
        // the stored language as it is, so the app default applies.
        PreferenceStore.putBoolean2(ctx, "FIRST_LAUNCH_DONE_2022", true);
        if (language != null) PreferenceStore.putString2(ctx, "language", language);
        return (MainActivityWithDrawer) App.launch();
    }

    /** Taps a drawer entry. */
    public static void open(MainActivityWithDrawer main, int menuId) {
        main.navigationView.getMenu().performIdentifierAction(menuId, 0);
        // Idling the looper runs the fragment change and any posted work the drawer click queued.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the backend's reply to reach the screen. */
    public static void await(BooleanSupplier done) {
        App.waitFor(done);
    }

    public static void layout(View view) {
        // A RecyclerView binds no children until it is measured and laid out, so tests call this
        // before reading rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing false clears the active network, so connectivity checks see no connection.
        if (!online) shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static List<String> titles(Activity main) {
        RecyclerView list = main.findViewById(R.id.rv_news);
        List<String> out = new ArrayList<>();
        // Titles come from the adapter's items, not the rows, so the list can be read before any
        // layout. The result is empty while another adapter, or none, is set.
        if (list.getAdapter() instanceof NewsAdapter) for (NewsList n : ((NewsAdapter) list.getAdapter()).items) out.add(n.getTitle());
        return out;
    }

    private static List<String> loadedNews(MainActivityWithDrawer main) {
        open(main, R.id.menu_news);
        // Flipper child 2 is the page whose tv_common_error_message the error tests read. Waiting
        // on either outcome lets one helper serve the lists and the empty cases.
        await(() -> !titles(main).isEmpty() || ((ViewFlipper) main.findViewById(R.id.view_flipper_news)).getDisplayedChild() == 2);
        return titles(main);
    }

    @Test
    public void newsFromTheDrawerListsTheEventsNewsNewestFirstAndATapOpensTheArticle() {
        MainActivityWithDrawer main = launch("en");
        assertEquals(List.of("expo opens on friday", "start times for all three races", "course map published"), loadedNews(main));
        RecyclerView list = main.findViewById(R.id.rv_news);
        layout(list);
        // The adapter keeps the raw lowercase title, and the row shows it with each word
        // capitalised.
        assertEquals("Expo Opens On Friday", ((TextView) list.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());
        App.click(list.getChildAt(1).findViewById(R.id.rl_news_container));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://marathon.example/news/start-times", opened.getDataString());
    }

    @Test
    public void theNewsFollowTheStoredLanguageElseTheAppDefault() {
        // With no stored language, the feed follows the app default and returns two items.
        assertEquals(List.of("mässan öppnar på fredag", "starttider för alla lopp"), loadedNews(launch(null)));
    }

    @Test
    public void aLanguageWithoutNewsShowsTheBackendsMessage() {
        MainActivityWithDrawer main = launch("nl");
        assertTrue(loadedNews(main).isEmpty());
        assertEquals("No news yet", ((TextView) main.findViewById(R.id.view_flipper_news).findViewById(R.id.tv_common_error_message)).getText().toString());
    }

    @Test
    public void offlineTheNewsComeFromTheCacheOfTheLastLoad() {
        MainActivityWithDrawer main = launch("en");
        List<String> online = loadedNews(main);
        setOnline(false);
        // Moving to another drawer entry and back makes the news screen load again, this time
        // offline and from the cache the first load wrote.
        open(main, R.id.menu_social_chicago_new);
        assertEquals(online, loadedNews(main));
    }

    @Test
    public void offlineWithNothingCachedSaysSo() {
        setOnline(false);
        MainActivityWithDrawer main = launch("en");
        assertTrue(loadedNews(main).isEmpty());
        assertEquals("No internet connection", ((TextView) main.findViewById(R.id.view_flipper_news).findViewById(R.id.tv_common_error_message)).getText().toString());
    }

    @Test
    public void offlineWithMalformedCachedNewsSaysThereIsNoData() {
        setOnline(false);
        // The cache entry is keyed by data type and language. A cut-off JSON array must end in the
        // no-data message rather than a crash.
        CacheWriter.write(RuntimeEnvironment.getApplication(), CacheReader.keyFor("NEWS_DATA", "en"), "{\"newsList\":[");
        MainActivityWithDrawer main = launch("en");
        assertTrue(loadedNews(main).isEmpty());
        assertEquals("No data available", ((TextView) main.findViewById(R.id.view_flipper_news).findViewById(R.id.tv_common_error_message)).getText().toString());
    }
}
