/*
 * Walks the bib maker: mark the user onboarded, open its drawer entry, pick one of five templates,
 * fill the form and tap share. The shared image must be a content URI from the app's file
 * provider, and a missing name must stop the share with a toast and start nothing.
 */
package app.solvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.solvovel.SolvoVelSelectionActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MakeYourBibTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The template list is measured and laid out by hand at 1080x1920 because view holders exist
     * only after layout. The started intent is peeked, not taken, so App.follow can still launch
     * it. Its template extra must equal the tapped position; -1 would mean the extra is missing.
     */
    private SolvoVelSelectionActivity bibForm(int template) {
        App.onboarded();
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        App.open(main, R.id.menu_makeyour_bib);
        RecyclerView templates = main.findViewById(R.id.rv_bib_template);
        templates.measure(1080, 1920);
        templates.layout(0, 0, 1080, 1920);
        assertEquals(5, templates.getAdapter().getItemCount());
        App.click(templates.findViewHolderForAdapterPosition(template).itemView.findViewById(R.id.rl_icon));
        Intent next = shadowOf(main).peekNextStartedActivity();
        assertEquals(template, next.getIntExtra("sharebibtemplate", -1));
        return (SolvoVelSelectionActivity) App.follow(main);
    }

    @Test
    public void templateThenBibAndNameSharesTheBib() {
        SolvoVelSelectionActivity form = bibForm(2);
        ((EditText) form.findViewById(R.id.et_bib_number)).setText("1002");
        ((EditText) form.findViewById(R.id.et_name)).setText("Joost");
        App.click(form.findViewById(R.id.ib_share_bib));
        // The started activity is a chooser, and the real share intent sits inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)).startsWith("content://com.tcs.amsterdam.amsterdam2013.provider/"));
    }

    @Test
    public void emptyNameIsAskedFor() {
        SolvoVelSelectionActivity form = bibForm(0);
        ((EditText) form.findViewById(R.id.et_bib_number)).setText("1002");
        App.click(form.findViewById(R.id.ib_share_bib));
        // Only the bib number is set, so the name check stops the share: the toast asks for a name
        // and no activity is started, which getNextStartedActivity reports as null.
        assertEquals(context.getString(R.string.share_bib_enter_name_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
