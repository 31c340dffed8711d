/*
 * Handles the keyboard's Done action on the add-item field of CheckListMainActivity, and all the
 * state it reads and writes lives on that activity. Blank input is turned away with a toast.
 * Otherwise a new ChecklistItem is built from the trimmed text and the checkbox state, added to
 * the activity's list, and the whole list is saved as JSON in preferences. It then hides the
 * keyboard, refreshes the adapter and logs an analytics event when a network is available.
 */
package app.checklist.input

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import com.brimeria.marathon2014.race_ready.checklist.activity.CheckListMainActivity
import race.checklist.model.ChecklistItem

class CheckListInputListener(private val activity: CheckListMainActivity) :
    TextView.OnEditorActionListener {

    /**
     * Returns true for Done, which marks the action as consumed even when the input was rejected.
     * Any other action returns false, so the default handling still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The text is trimmed before the check, so input of only spaces, such as "   ", counts
            // as empty.
            if (activity.addItemEditText.text.trim().isEmpty()) {
                Toast.makeText(
                    activity.getMContext(), "Items can not be empty",
                    Toast.LENGTH_SHORT
                ).show()
                return true
            }
            val checklistItem = ChecklistItem()
            checklistItem.name = activity.addItemEditText.text.toString().trim()
            checklistItem.checked = activity.selectCheckBox.isChecked
            // When checkListItems is null, the new item is not kept anywhere.
            if (activity.checkListItems != null) {
                activity.checkListItems?.add(checklistItem)
            }
            // The full list is serialized again and stored under one key, which replaces the
            // earlier saved value.
            activity.checkListJson = activity.gson.toJson(activity.checkListItems)
            PreferenceStore.putString2(
                activity.getMContext(),
                "DORSAVAN_CHECK_LIST",
                activity.checkListJson
            )
            //Here for close keyboard
            val currentActivity = activity.getMContext() as Activity
            val inputMethodManager =
                currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hiding the keyboard needs a window token, so the call is made only when some view
            // has focus.
            if (currentActivity.currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentActivity.currentFocus?.windowToken, 0)
            }

            // The refresh comes after the list has changed, so the new row can appear.
            activity.refreshAdapter()
            if (NetworkUtils.isNetworkAvailable(activity.getMContext())) {
                AnalyticsLogger.logEvent(
                    activity.getMContext() as Activity,
                    AnalyticsEvent.AndroidEvraTroCheckListSaveItem
                )
            }

            return true
        }

        return false
    }
}
