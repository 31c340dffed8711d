/*
 * Robolectric tests cover the emoji feature. One search builds, saves, shares and deletes a
 * runner's emoji, another search finds no match, and a spectator with a saved emoji is asked
 * first. emojiScreen opens the emoji screen from the drawer and taps one tile. finishPage fetches
 * the page the web view last loaded, takes its first link and hands it to the web view client as
 * if the page had navigated there. The saved image file, looked up through EmojiImageSaver by
 * runner id or by a fixed key, ties the steps together.
 */
package app.emoji2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.emoji.EmojiActivity;
import com.brimeria.marathon2014.emoji.EmojiWebActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.emoji.EmojiImageSaver;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class EmojiTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void onboarded() {
        App.onboarded();
    }

    /** The emoji screen from the drawer, with one of its two tiles tapped. */
    private Activity emojiScreen(int tile) {
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        App.open(main, R.id.menu_emoji);
        App.click(main.findViewById(tile));
        Activity emoji = App.follow(main);
        assertTrue(emoji instanceof EmojiActivity);
        return emoji;
    }

    /** Runs the builder page the web view loaded and follows the link it hands back. */
    private static void finishPage(EmojiWebActivity web) throws Exception {
        String url = shadowOf(web.webViewEmoji).getLastLoadedUrl();
        String page;
        // The page is fetched at the same URL the web view was given, not read out of the web
        // view.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        // The page text is the failure message, so a page without a link shows what was served.
        assertTrue(page, link.find());
        // The client must report the link as handled (true) instead of letting the web view load
        // it.
        assertTrue(shadowOf(web.webViewEmoji).getWebViewClient().shouldOverrideUrlLoading(web.webViewEmoji, link.group(1)));
    }

    @Test
    public void runnerEmojiIsSavedThenDeleted() throws Exception {
        Activity emoji = emojiScreen(R.id.rl_emoji_runner);
        EditText field = emoji.findViewById(R.id.et_emoji_search);
        field.setText("de vries");
        // Sends the keyboard's search action; the no-match test uses the search icon instead.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LinearLayout runners = emoji.findViewById(R.id.ll_emoji_runners);
        App.waitFor(() -> runners.getChildCount() > 0);
        // The row shows the name with the runner id in parentheses; that id, 1002, reappears in
        // the page URL, the saved file name and the shared URI.
        assertEquals("Joost de Vries (1002)", ((TextView) runners.getChildAt(0)).getText().toString());
        App.click(runners.getChildAt(0));

        Activity again = App.follow(emoji);
        // The runner tap leads through one more activity before the web activity.
        EmojiWebActivity web = (EmojiWebActivity) App.follow(again);
        assertTrue(shadowOf(web.webViewEmoji).getLastLoadedUrl().endsWith("avatar.html?uuid=null&runnerid=1002&sex=male"));
        finishPage(web);
        File saved = EmojiImageSaver.emojiFile(context, "1002");
        // The file exists only after the page's link is handled, so the test waits for it rather
        // than asserting at once.
        App.waitWithClock(saved::exists);
        assertEquals(View.VISIBLE, web.rlEmojiPreviewParent.getVisibility());
        assertTrue(web.llShareEmoji.isEnabled());

        App.click(web.llShareEmoji);
        Intent chooser = shadowOf(web).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share carries a content URI under the app's provider for emoji/1002.png, not a file
        // path.
        assertEquals("content://com.tcs.amsterdam.amsterdam2013.provider/emoji/1002.png",
                String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)));

        // Delete must remove the file and start the main drawer activity.
        App.click(web.llDeleteEmoji);
        assertFalse(saved.exists());
        assertEquals(MainActivityWithDrawer.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchWithNoMatchSaysSo() {
        Activity emoji = emojiScreen(R.id.rl_emoji_runner);
        ((EditText) emoji.findViewById(R.id.et_emoji_search)).setText("nobody");
        App.click(emoji.findViewById(R.id.iv_emoji_search));
        TextView message = emoji.findViewById(R.id.tv_emoji_search_message);
        App.waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.emoji_search_no_runner), message.getText().toString());
    }

    @Test
    public void spectatorWithSavedEmojiIsAskedFirst() throws Exception {
        EmojiWebActivity web = (EmojiWebActivity) App.follow(emojiScreen(R.id.rl_emoji_spectator));
        // On a first visit no dialog may be showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        finishPage(web);
        // A spectator's emoji is saved under the fixed key useremoji instead of a runner id.
        App.waitWithClock(EmojiImageSaver.emojiFile(context, "useremoji")::exists);

        EmojiWebActivity second = (EmojiWebActivity) App.follow(emojiScreen(R.id.rl_emoji_spectator));
        // With that file present, the second visit opens a dialog first; choosing to create a new
        // emoji closes it and loads the builder's index page.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        App.click(App.dialogView(ask).findViewById(R.id.btn_create_emoji));
        assertFalse(ask.isShowing());
        assertTrue(shadowOf(second.webViewEmoji).getLastLoadedUrl().endsWith("public/index.html?"));
    }
}
