/*
 * Tests the race-ready checklist reached from the drawer: four seeded items, adding through the
 * bottom form, renaming in place, swipe-to-reveal delete, saving in preferences, showing the add
 * form once every item is checked, and opening from the reminder notification extra. The helpers
 * measure and lay out the list at 480 by 1600 on every read, so the recycler view rebinds rows for
 * the adapter's latest data. names reads the title of each bound row in order. Any test that
 * checks more rows than that height binds would see a short list.
 */
package com.brimeria.marathon2014.race_ready;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.race_ready.checklist.activity.CheckListMainActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.analytics.PreferenceStore;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ChecklistTest {
    /**
     * Used to read the stored checklist from preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void onboarded() {
        App.onboarded();
    }

    /** Race-ready menu from the drawer, checklist tile tapped. */
    private static CheckListMainActivity openChecklist() {
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        App.open(main, R.id.menu_race_ready);
        App.click(main.findViewById(R.id.rl_selectorchecklist));
        return (CheckListMainActivity) App.follow(main);
    }

    private static RecyclerView list(Activity a) {
        RecyclerView list = a.findViewById(R.id.rv_checklist);
        // Re-measured on every call so rows reflect the last adapter change; 1600 px fits every
        // item these tests create.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static List<String> names(Activity a) {
        RecyclerView list = list(a);
        List<String> out = new ArrayList<>();
        // Only bound children are read, so this returns the visible rows, which here are all of
        // them.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return out;
    }

    private static void add(Activity a, String name) {
        // Tapping the container shows the add field; DONE submits it as the keyboard's done key
        // would, and idling runs the posted list update.
        App.click(a.findViewById(R.id.rl_item_container));
        EditText field = a.findViewById(R.id.edt_additem);
        field.setText(name);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View v, int action, float x) {
        // The events use a fixed y of 10 and are recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void seededItemsAddEditAndSwipeDelete() {
        CheckListMainActivity checklist = openChecklist();
        assertEquals(List.of("Shoes", "Water Bottle", "BIB", "Phone"), names(checklist));

        add(checklist, "Energy gel");
        assertEquals(List.of("Shoes", "Water Bottle", "BIB", "Phone", "Energy gel"), names(checklist));
        // A name of spaces only is rejected with a toast and the list keeps its five items.
        add(checklist, "   ");
        assertEquals("Items can not be empty", ShadowToast.getTextOfLatestToast());
        assertEquals(5, names(checklist).size());

        // Editing a title and pressing done renames the item in place.
        TextView first = list(checklist).getChildAt(0).findViewById(R.id.tv_title);
        first.setText("Running shoes");
        first.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Running shoes", names(checklist).get(0));

        View row = list(checklist).getChildAt(1);
        // The row's second child is the front layer that slides; the delete view sits behind it.
        View front = ((android.view.ViewGroup) row).getChildAt(1);
        // A 300 px drag to the left, then release: the front layer should settle at exactly minus
        // the delete view's width, within half a pixel.
        touch(row, MotionEvent.ACTION_DOWN, 400);
        touch(row, MotionEvent.ACTION_MOVE, 300);
        touch(row, MotionEvent.ACTION_MOVE, 100);
        touch(row, MotionEvent.ACTION_UP, 100);
        assertEquals(-row.findViewById(R.id.tv_delete).getWidth(), front.getTranslationX(), 0.5f);
        // Row 1 is the seeded second item, so deleting it leaves the other four in order.
        App.click(row.findViewById(R.id.tv_delete));
        assertEquals(List.of("Running shoes", "BIB", "Phone", "Energy gel"), names(checklist));
        // The list, with the rename, is saved under the DORSAVAN_CHECK_LIST preference.
        assertTrue(PreferenceStore.getStoredValue(context, "DORSAVAN_CHECK_LIST").contains("Running shoes"));
    }

    @Test
    public void deleteTappedTwiceBeforeTheListRedrawsRemovesOneItem() {
        CheckListMainActivity checklist = openChecklist();
        View row = list(checklist).getChildAt(1);
        touch(row, MotionEvent.ACTION_DOWN, 400);
        touch(row, MotionEvent.ACTION_MOVE, 300);
        touch(row, MotionEvent.ACTION_MOVE, 100);
        touch(row, MotionEvent.ACTION_UP, 100);
        View delete = row.findViewById(R.id.tv_delete);
        // The second click comes before any layout, while the deleted row has no adapter position,
        // and the list must lose only one item.
        delete.performClick();
        App.click(delete); // a double tap: no layout in between, the row has no position any more
        assertEquals(List.of("Shoes", "BIB", "Phone"), names(checklist));
    }

    @Test
    public void checklistSurvivesARestart() {
        CheckListMainActivity checklist = openChecklist();
        add(checklist, "Sunglasses");
        ((CheckBox) list(checklist).getChildAt(2).findViewById(R.id.cb_select)).setChecked(true);
        // Finishing and building a fresh activity checks that items and checks are read back from
        // storage.
        checklist.finish();

        // Built directly rather than through the drawer, so only stored state can supply the
        // items.
        CheckListMainActivity again = Robolectric.buildActivity(CheckListMainActivity.class).setup().get();
        assertEquals(List.of("Shoes", "Water Bottle", "BIB", "Phone", "Sunglasses"), names(again));
        assertTrue(((CheckBox) list(again).getChildAt(2).findViewById(R.id.cb_select)).isChecked());
        // The add form stays hidden because not every item is checked.
        assertEquals(View.GONE, again.findViewById(R.id.rl_item).getVisibility());
    }

    @Test
    public void allItemsCheckedShowsTheAddForm() {
        CheckListMainActivity checklist = openChecklist();
        // The form stays hidden through the first three checks and appears only after the fourth
        // seeded item is checked.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, checklist.findViewById(R.id.rl_item).getVisibility());
            ((CheckBox) list(checklist).getChildAt(i).findViewById(R.id.cb_select)).setChecked(true);
        }
        assertEquals(View.VISIBLE, checklist.findViewById(R.id.rl_item).getVisibility());
    }

    @Test
    public void theReminderNotificationOpensTheChecklist() {
        // The notification opens the drawer activity with the value "checklist" under this extra
        // key.
        Intent reminder = new Intent(context, MainActivityWithDrawer.class).putExtra("evratro_notifiaction", "checklist");
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.start(reminder);
        // On a cold start the drawer activity forwards straight to the checklist.
        assertTrue(App.follow(main) instanceof CheckListMainActivity);

        org.robolectric.android.controller.ActivityController<MainActivityWithDrawer> running =
                Robolectric.buildActivity(MainActivityWithDrawer.class).setup();
        // A plain start of an already running drawer activity opens nothing.
        assertEquals(null, shadowOf(running.get()).getNextStartedActivity());
        running.newIntent(new Intent(context, MainActivityWithDrawer.class).putExtra("evratro_notifiaction", "checklist"));
        // A new intent carrying the extra also opens the checklist.
        assertEquals(CheckListMainActivity.class.getName(), shadowOf(running.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
