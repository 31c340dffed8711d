/*
 * Shows an editable race-day checklist in a RecyclerView, letting the user add, tick, edit and
 * delete entries that are kept in the preference store. onCreate calls initViews, which inflates
 * the layout, finds the views, loads the saved list (seeding four defaults when nothing is stored)
 * and builds a ChecklistAdapter. The adapter's listener callbacks write each change into
 * checkListItems and then to storage. Opening the add-item form calls initViews again, so the
 * content view, views and adapter are rebuilt from the stored JSON each time. Most actions also
 * hide the keyboard and log an analytics event when a network connection is reported.
 */
package com.brimeria.marathon2014.race_ready.checklist.activity

import com.brimeria.marathon2014.sos.activity.SOSMainActivity
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.amsterdam.amsterdam2013.R
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.checklist.input.CheckListInputListener
import race.checklist.model.ChecklistItem
import race.checklist.ui.ChecklistAdapter
import app.config.AppConfig
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * Activity for the race-day checklist. The list lives in memory as checkListItems and is saved as
 * one JSON array under "DORSAVAN_CHECK_LIST" after every change.
 */
class CheckListMainActivity : BaseActivity() , View.OnClickListener{
    /**
     * The lateinit views are assigned in initViews and reassigned each time it runs, so they
     * always refer to the latest content view.
     */
    private lateinit var adapter: ChecklistAdapter
    private lateinit var checkListView: RecyclerView
    lateinit var selectCheckBox: CheckBox
    private lateinit var itemContainer: LinearLayout
    private lateinit var itemLayout: LinearLayout
    lateinit var addItemEditText : EditText
    private lateinit var toolbarGifView: ImageView
    private lateinit var divider: View
    var checkListJson: String = ""
    /**
     * Stays null until loadSavedList runs inside initViews; after a delete it refers to the
     * adapter's own items list.
     */
    var checkListItems: ArrayList<ChecklistItem>? = null
    var gson: Gson = Gson()

    companion object {
        // Passed as the flags argument to the soft-keyboard calls; a value of 0 requests no extra
        // flags.
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Hides the add-item row and its divider once the list has entries, but never shows them again
     * when it is empty, then builds a new adapter over checkListItems. setupAdapter already
     * notifies the new adapter, so the notify here repeats that.
     */
    fun refreshAdapter()
    {
        if(null != checkListItems && !checkListItems!!.isEmpty())
        {
            itemLayout.visibility = View.GONE
            divider.visibility =View.GONE
        }
        setupAdapter(checkListItems)
        adapter.notifyDataSetChanged()
    }

    /**
     * The new item takes its checked state from selectCheckBox, including for the seeded defaults.
     * The ?. add does nothing while checkListItems is null, which is why loadSavedList assigns an
     * empty list before seeding. Needs initViews to have found checkListView, itemLayout and
     * divider first, because refreshAdapter touches them.
     */
    fun addCheckListItem(nameValue: String) {
        val model = ChecklistItem()
        model.name = nameValue
        if (selectCheckBox.isChecked) {
            model.checked = true
        } else {
            model.checked = false
        }
        checkListItems?.add(model)
        checkListJson = gson.toJson(checkListItems)
        PreferenceStore.putString2(mContext, "DORSAVAN_CHECK_LIST", checkListJson)
        val inputManager: InputMethodManager =
            (mContext as Activity).getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when some view has focus, because the window token is taken
        // from that view.
        if ((mContext as Activity).currentFocus != null)
            inputManager.hideSoftInputFromWindow(
                (mContext as Activity).currentFocus?.windowToken,
                DEFAULT_INDEX
            )
        refreshAdapter()
        if (NetworkUtils.isConnected(mContext)) {
            AnalyticsLogger.logEvent(mContext as Activity, AnalyticsEvent.AndroidEvraTroCheckListSaveItem)
        }
    }

    /**
     * Creates a new adapter on every call instead of updating the old one. checkListModel must be
     * non-null because it is cast to ArrayList. The listener callbacks close over this call's
     * checkListModel, so onAllChecked compares against the list given when this adapter was
     * created.
     */
    fun setupAdapter(checkListModel: List<ChecklistItem>?) {
        adapter = ChecklistAdapter(
            mContext,
            checkListModel as ArrayList<ChecklistItem>,
            object: ChecklistAdapter.Listener {
                // Builds a fresh item from the row's values, writes it into checkListItems at that
                // position and saves; the adapter is not rebuilt here.
                override fun onItemChecked(isChecked: Boolean, position: Int, editTextValue: String) {
                    val checklistItem = ChecklistItem()
                    checklistItem.checked = isChecked
                    checklistItem.name = editTextValue
                    if (checkListItems != null) {
                        checkListItems!![position] = checklistItem
                    }
                    checkListJson = gson.toJson(checkListItems)
                    PreferenceStore.putString2(mContext, "DORSAVAN_CHECK_LIST", checkListJson)
                }

                // Removes the row from adapter.items, then points checkListItems at that same list
                // before saving. With 4 items and a delete at position 1, removeAt(1) leaves 3
                // items, and notifyItemRangeChanged(1, 3) redraws the rows that moved up.
                override fun onItemClicked(checklistItem: ChecklistItem, position: Int) {
                        adapter.items.removeAt(position)
                        adapter.notifyItemRemoved(position)
                        val newSize = adapter.items.size
                        adapter.notifyItemRangeChanged(position, newSize)
                        adapter.notifyDataSetChanged()
                        checkListItems = adapter.items
                        checkListJson = gson.toJson(checkListItems)
                        PreferenceStore.putString2(mContext, "DORSAVAN_CHECK_LIST", checkListJson)
                        val inputManager: InputMethodManager =
                            (mContext as Activity).getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        if ((mContext as Activity).currentFocus != null)
                            inputManager.hideSoftInputFromWindow(
                                (mContext as Activity).currentFocus?.windowToken,
                                DEFAULT_INDEX
                            )
                        checkListView.smoothScrollToPosition(position)
                        // Closes the row layout registered under the position's string form.
                        adapter.lock.closeLayout(position.toString())
                        // An emptied list gets a brand-new adapter over the same, now empty, list.
                        if (adapter.items.isEmpty()) {
                            adapter.notifyDataSetChanged()
                            setupAdapter(checkListItems)
                        }
                        if (NetworkUtils.isConnected(mContext)) {
                            AnalyticsLogger.logEvent(mContext as Activity, AnalyticsEvent.AndroidEvraTroCheckListDeleteItem)
                        }
                }

                // The form appears only when position equals the list size, one past the last
                // index. With 4 items, position 4 triggers it and positions 0 to 3 do not; an
                // empty list never triggers it.
                override fun onAllChecked(position: Int) {
                    if (checkListModel != null && !checkListModel.isEmpty() && position == checkListModel.size) {
                        showAddItemForm()
                    }
                }

                // Replaces the edited row, hides the keyboard, saves and rebuilds the adapter. If
                // the replacement throws (null list or position out of range), the exception is
                // swallowed and the keyboard is not hidden. The unchanged list is still saved and
                // redrawn.
                override fun onItemEdited(editTextValue: String, position: Int, isChecked: Boolean) {
                    val checklistItem = ChecklistItem()
                    checklistItem.name = editTextValue
                    checklistItem.checked = isChecked
                    val checkBoxState = selectCheckBox.isChecked
                        try {
                        checkListItems!![position] = checklistItem
                        val inputManager: InputMethodManager =
                            (mContext as Activity).getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        if ((mContext as Activity).currentFocus != null)
                            inputManager.hideSoftInputFromWindow(
                                (mContext as Activity).currentFocus?.windowToken,
                                DEFAULT_INDEX
                            )
                    } catch (e: Exception) {
                        e.message
                    }
                    checkListJson = gson.toJson(checkListItems)
                    PreferenceStore.putString2(mContext, "DORSAVAN_CHECK_LIST", checkListJson)
                    setupAdapter(checkListItems)
                    if (NetworkUtils.isConnected(mContext)) {
                        AnalyticsLogger.logEvent(mContext as Activity, AnalyticsEvent.AndroidEvraTroCheckListUpdateItem)
                    }
                }
            }
        )
        checkListView.adapter = adapter
        adapter.notifyDataSetChanged()
        val inputManager: InputMethodManager =
            (mContext as Activity).getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        if ((mContext as Activity).currentFocus != null)
            inputManager.hideSoftInputFromWindow(
                (mContext as Activity).currentFocus?.windowToken,
                DEFAULT_INDEX
            )
    }

    /**
     * A null from the store means nothing has been saved yet, so four defaults are added one at a
     * time. Each addCheckListItem call saves the list, rebuilds the adapter and may log an
     * analytics event.
     */
    fun loadSavedList() {
        val loadedCheckListJson = PreferenceStore.getStoredValue(mContext, "DORSAVAN_CHECK_LIST")
        if (loadedCheckListJson != null) {
            // CheckListModelListType carries the full generic type, so the elements come back as
            // ChecklistItem objects.
            checkListItems = gson.fromJson(loadedCheckListJson, CheckListModelListType().type)
        } else {
            checkListItems = ArrayList()
            addCheckListItem("Shoes")
            addCheckListItem("Water Bottle")
            addCheckListItem("BIB")
            addCheckListItem("Phone")
        }
    }

    fun initViews() {
        // The layout is chosen from the list size before loadSavedList runs below. On the first
        // call from onCreate, checkListItems is still null, so the shorter layout is used. Only
        // later calls from showAddItemForm can pick the other layout, when more than 5 items are
        // held.
        val layoutId = if (checkListItems != null && checkListItems!!.size > 5) {
            R.layout.activity_dorsavan_checklist_view
        } else {
            R.layout.activity_dorsavan_checklist
        }
        setContentView(layoutId)

        toolbarGifView = findViewById(R.id.iv_toolbar_gif)
        toolbarGifView.visibility = View.VISIBLE

        checkListView = findViewById(R.id.rv_checklist)
        selectCheckBox = findViewById(R.id.cb_select)
        divider = findViewById(R.id.view_line)
        val rlScrollview = findViewById<NestedScrollView>(R.id.nestedscroll)

        addItemEditText = findViewById(R.id.edt_additem)
        itemContainer = findViewById(R.id.rl_item_container)
        itemLayout = findViewById(R.id.rl_item)

        itemContainer.setOnClickListener(this)
        toolbarGifView.setOnClickListener(this)

        val layoutManager = LinearLayoutManager(mContext)
        val inputManager: InputMethodManager =
            (mContext as Activity).getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

        // Hide the keyboard if a view has focus
        if ((mContext as Activity).currentFocus != null) {
            inputManager.hideSoftInputFromWindow(
                (mContext as Activity).currentFocus?.windowToken,
                DEFAULT_INDEX
            )
        }

        checkListView.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(mContext, OrientationHelper.VERTICAL)
        checkListView.addItemDecoration(dividerItemDecoration)

        // Editor actions in the add-item field are handed to CheckListInputListener, which
        // receives this activity.
        addItemEditText.setOnEditorActionListener(CheckListInputListener(this))


        // Must run after the views above are found, because seeding the defaults rebuilds the
        // adapter through checkListView, itemLayout and divider. The list is re-read from the
        // store on every initViews call.
        loadSavedList()
        // This guard is needed because setupAdapter casts its argument to a non-null ArrayList.
        if (checkListItems != null) {
            setupAdapter(checkListItems)
        }



        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        val toolbarLay = findViewById<ConstraintLayout>(R.id.cl_toolbar)
        setSupportActionBar(toolBar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            // With the flag on, only a title toolbar with a fixed background colour is set up;
            // otherwise the full toolbar is configured together with its layout.
            if (AppConfig.evraTroEnabled) {
                AppUiUtils.setupTitleToolbar(
                    applicationContext,
                    resources.getString(R.string.heading_race_ready),
                    actionBar
                )
                toolBar.setBackgroundResource(R.color.common_toolbar_background)
            } else {
                AppUiUtils.setupToolbar(
                    applicationContext,
                    resources.getString(R.string.heading_race_ready),
                    actionBar,
                    toolbarLay,
                    true
                )
            }
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }

        val hbColor = ContextCompat.getColor(
            mContext,
            R.color.common_hamburger
        )
        val newhbIcon =
            PorterDuffColorFilter(hbColor, PorterDuff.Mode.SRC_ATOP)
        // Walks every toolbar child and tints only the ImageButton ones. SRC_ATOP keeps each
        // icon's shape but paints it in the hamburger colour.
        var i = 0
        while (i < toolBar.childCount) {
            val view = toolBar.getChildAt(i)
            if (view is ImageButton) {
                //Back button
                val imageButton = view
                imageButton.setColorFilter(newhbIcon)
            }
            i++
        }

    }

    /**
     * Rebuilds the whole screen through initViews, then reveals the add-item row and divider. The
     * field is reset to a single space and the checkbox unchecked, so a new entry starts unticked.
     * Finally the keyboard is forced open on the field.
     */
    fun showAddItemForm() {
        initViews()
        itemLayout.visibility = View.VISIBLE
        divider.visibility = View.VISIBLE
        addItemEditText.setText(" ")
        selectCheckBox.isChecked = false

        addItemEditText.requestFocus()
        val imm: InputMethodManager =
            (mContext as Activity).getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, DEFAULT_INDEX)

        if (NetworkUtils.isConnected(mContext)) {
            AnalyticsLogger.logEvent(mContext as Activity, AnalyticsEvent.AndroidEvraTroCheckListAddButtonclick)
        }
    }

    /**
     * A null view, or any view id other than these two, does nothing.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        when (id) {
            R.id.iv_toolbar_gif -> {
                val intent = Intent(this@CheckListMainActivity, SOSMainActivity::class.java)
                startActivity(intent)
            }

            R.id.rl_item_container -> {
                showAddItemForm()

            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard is hidden before any content view exists; initViews then builds the screen.
        AppUiUtils.hideKeyboard(this)

        gson = Gson()
        // initViews has loaded the saved list and handed that same list to the adapter; loading
        // it again here would leave the adapter counting checks on a stale copy.
        initViews()
    }

    /**
     * Pops one fragment if any are on the back stack; otherwise the checklist activity closes.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * Home/up behaves like back. For every item the keyboard is hidden and true is returned, so
     * each selection is treated as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        AppUiUtils.hideKeyboard(mContext as Activity)
        return true
    }

    /**
     * Subclassing TypeToken keeps the generic ArrayList<ChecklistItem> type available at runtime;
     * without it Gson would build plain maps instead of ChecklistItem objects.
     */
    private class CheckListModelListType : TypeToken<ArrayList<ChecklistItem>>()

    /**
     * Logs the screen view on every resume, but only while a network connection is reported.
     */
    override fun onResume() {
        super.onResume()
        if (NetworkUtils.isConnected(mContext)) {
            AnalyticsLogger.logScreen(this, ScreenName.AndroidEvraTroCheckListMainScreen)
        }
    }
}
