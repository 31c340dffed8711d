/*
 * Shows past race results by year: a year from the options menu drives a presenter request for
 * that year's events, the events fill a spinner, and picking an event or submitting either search
 * field asks the presenter for runner results. The fragment builds its presenter and model in
 * onCreate, wires the views in onCreateView and starts the first load in onViewCreated, and the
 * presenter answers through the PastResultsView callbacks. Two ViewFlipper instances carry the
 * visible state, and each show or error method sets both of them. The selected year and event
 * position live in the companion object, so every instance shares them, and onCreateView resets
 * them.
 */
package app.search.listeners

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.common.beans.CommonEventBean
import com.tcs.marathonproduct.results.past_with_search.beans.Data
import com.tcs.marathonproduct.results.past_with_search.beans.VentureResult
import com.tcs.marathonproduct.results.past_with_search.model.PastResultWithSearchModel

import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.FireBaseUtil
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.common.FragmentHost
import app.common.base.BaseFragment
import app.common.base.adapter.EventSpinnerAdapter
import app.past.presenter.PastResultsPresenter
import app.past.presenter.PastResultsPresenterImpl
import app.past.view.PastResultsView
import app.results.search.PastResultsAdapter
import app.results.search.PastSearchAdapter
import app.scroll.ActivityScrollListener

import unnamed.SearchClearClickListener

/**
 * Acts as the presenter's view, so results and errors come back through the overrides below, and
 * as the spinner's selection listener, so picking an event triggers a runners request.
 */
class PastResultWithSearchFragment : BaseFragment(), PastResultsView, AdapterView.OnItemSelectedListener {

    /**
     * Outer flipper: loadYearResults sets child 1 while a year loads, showOuterError sets child 2,
     * and every runners-level state sets child 0.
     */
    private lateinit var viewFlipperOuter: ViewFlipper

    /**
     * Inner flipper: child 0 is the results list, child 1 is set by showRunnersLoading, and child
     * 2 holds tvErrorMessageInner.
     */
    private lateinit var viewFlipperRunners: ViewFlipper
    private lateinit var rvRunners: RecyclerView
    private lateinit var tvYearValue: TextView
    lateinit var spEvents: Spinner
    private lateinit var tvErrorMessageOuter: TextView
    private lateinit var tvErrorMessageInner: TextView
    lateinit var searchPastResult: SearchView
    lateinit var searchPastResultLastName: SearchView

    /**
     * Filled newest first in onCreateView, and each year menu item's id is an index into this
     * list.
     */
    private var years: MutableList<Int>? = null
    /**
     * Rebuilt on each showCategoryNames call, and fetchRunners reads the entry at
     * selectedEventPosition.
     */
    private var events: MutableList<CommonEventBean>? = null
    private var presenter: PastResultsPresenter? = null
    private var adapter: PastResultsAdapter? = null

    /**
     * Set in onAttach only when the host implements FragmentHost, and null otherwise, so every use
     * checks for null.
     */
    private var mListener: FragmentHost? = null
    /**
     * Trimmed text from the last submit of each field. Both values are sent together, so a
     * last-name search keeps the first field's query, and a year change clears both.
     */
    @JvmField var searchQuery = ""
    @JvmField var lastNameQuery = ""
    /** The runners list's adapter (Primary/SecondarySearchListener search only once it is set). */
    val runnersAdapter get() = if (::rvRunners.isInitialized) rvRunners.adapter else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActivity(activity as Activity)
        setHasOptionsMenu(true)

        // The presenter and the model refer to each other, so the model is assigned before any
        // request can run.
        val presenterImpl = PastResultsPresenterImpl(this)
        val model = PastResultWithSearchModel(presenterImpl)
        presenterImpl.model = model
        presenter = presenterImpl
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_past_result_with_search, container, false)

        view.findViewById<ImageView>(R.id.iv_common_refresh).setOnClickListener(FinishCheckClickListener(this))

        viewFlipperOuter = view.findViewById(R.id.view_flipper_past_result) as ViewFlipper
        // Starts on the same child that loadYearResults sets when it runs from onViewCreated.
        viewFlipperOuter.displayedChild = 1

        viewFlipperRunners = view.findViewById(R.id.view_flipper_runners) as ViewFlipper
        viewFlipperRunners.displayedChild = 1

        tvYearValue = view.findViewById(R.id.tv_year_value) as TextView

        rvRunners = view.findViewById(R.id.rv_runners) as RecyclerView
        // Empty placeholder adapter, replaced by showVentures or showResultData when results
        // arrive.
        rvRunners.adapter = PastResultsAdapter()
        rvRunners.layoutManager = LinearLayoutManager(requireActivity())
        rvRunners.isNestedScrollingEnabled = false
        rvRunners.addOnScrollListener(ActivityScrollListener(requireActivity()))

        spEvents = view.findViewById(R.id.rv_results_events) as Spinner
        spEvents.onItemSelectedListener = this
        tvErrorMessageOuter = view.findViewById(R.id.tv_common_error_message) as TextView
        tvErrorMessageInner = view.findViewById(R.id.tv_error_message_inner) as TextView

        searchPastResult = view.findViewById(R.id.search_past_result) as SearchView
        searchPastResultLastName = view.findViewById(R.id.search_past_result_lastname) as SearchView

        // Each SearchView's inner EditText is found through the appcompat search_src_text id, so
        // its text and hint colours can be set.
        val search_text = searchPastResult.findViewById<EditText>(R.id.search_src_text)
        val search_text_lastname = searchPastResultLastName.findViewById<EditText>(R.id.search_src_text)

        search_text.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tracking_edittext_text_color))
        search_text_lastname.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tracking_edittext_text_color))

        search_text.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.tracking_edittext_hint_color))
        search_text_lastname.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.tracking_edittext_hint_color))

        searchPastResult.queryHint = getString(R.string.tracking_search_hint)
        searchPastResultLastName.queryHint = getString(R.string.past_result_search_lastname_hint)
        searchPastResult.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Stores the trimmed query and then searches. Returning true marks the submit as
            // handled, and returning false after an exception leaves it to SearchView's default
            // handling.
            override fun onQueryTextSubmit(query: String?): Boolean {
                try {
                    this@PastResultWithSearchFragment.searchQuery = (query ?: "").trim()
                    searchByName(this@PastResultWithSearchFragment, this@PastResultWithSearchFragment.searchQuery, lastNameQuery)
                } catch (ex: Exception) {
                    return false
                }

                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // When the field becomes empty, a click on the close button is simulated so that
                // the SearchClearClickListener below runs, just as it does for a tap.
                if (newText.isNullOrEmpty()) {
                    searchPastResult.findViewById<ImageView>(R.id.search_close_btn).performClick()
                }
                return false
            }
        })

        searchPastResultLastName.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                try {
                    val queryLastName = query ?: ""
                    this@PastResultWithSearchFragment.lastNameQuery = queryLastName.trim()
                    searchByName(
                        this@PastResultWithSearchFragment,
                        this@PastResultWithSearchFragment.searchQuery,
                        this@PastResultWithSearchFragment.lastNameQuery
                    )
                } catch (ex: Exception) {
                    return false
                }

                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isNullOrEmpty()) {
                    searchPastResultLastName.findViewById<ImageView>(R.id.search_close_btn).performClick()
                }
                return false
            }
        })

        // Each close button gets its own SearchClearClickListener: index 0 for the first field and
        // 1 for the last-name field, each with its EditText.
        searchPastResult.findViewById<ImageView>(R.id.search_close_btn).setOnClickListener(
            SearchClearClickListener(0,this@PastResultWithSearchFragment,search_text)
        )
        searchPastResultLastName.findViewById<ImageView>(R.id.search_close_btn).setOnClickListener(
            SearchClearClickListener(1,this@PastResultWithSearchFragment,search_text_lastname)
        )

        years = ArrayList<Int>()

        var i: Int
        // Adds 2017 down to 1993 inclusive, 25 years with the newest at index 0.
        i = 2017
        while (i > 1992) {
            (years as ArrayList<Int>).add(i)
            i--
        }

        // The newest year is the default until the user picks one from the menu, and the event
        // position starts again at the first entry of that year's list.
        selectedYear = years?.get(0)
        selectedEventPosition = 0

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first year request goes out only after onCreateView has set selectedYear and the
        // views exist.
        loadYearResults()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated invalidateOptionsMenu calls from adding the years twice.
        // Item id i maps to years[i], so id 0 is 2017 and id 24 is 1993.
        menu.clear()
        inflater.inflate(R.menu.pastresults_menu, menu)

        if (years != null)
            for (i in years!!.indices) {
                menu.add(Menu.NONE, i, Menu.NONE, years!![i].toString() + "")
            }

        if (mListener != null) {
            // The action bar is hidden whenever the menu is built while a host is attached.
            mListener!!.setActionBarVisible(false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        id.toString()

        try {

            // When offline, a toast is shown and the item is consumed without changing the year or
            // the queries.
            if (!NetworkUtils.isConnected(requireActivity())) {
                Toast.makeText(requireActivity(), getString(R.string.error_no_internet_connectivity), Toast.LENGTH_SHORT).show()
                return true
            }

            // The item id is the index into years, so the event position and both search fields
            // are reset before the new year loads. Any exception in this block is caught, and the
            // item is still reported as handled.
            selectedYear = years?.get(id)
            selectedEventPosition = 0

            val search_text = searchPastResult.findViewById<EditText>(R.id.search_src_text)
            val search_text_lastname = searchPastResultLastName.findViewById<EditText>(R.id.search_src_text)

            search_text.setText("")
            searchQuery = ""
            lastNameQuery = ""
            search_text_lastname.setText("")
            loadYearResults()

        } catch (ex: Exception) {
            ex.message
        }

        return true
    }

    /**
     * eventList and eventListShortName are parallel lists read at the same index, so the second
     * must be at least as long as the first.
     */
    override fun showCategoryNames(eventList: ArrayList<String>, eventListShortName: ArrayList<String>) {
        try {
            showLoading()

            events = ArrayList<CommonEventBean>()
            if (eventList.size <= 0) {
                showOuterError(requireActivity().resources?.getString(R.string.error_no_data_available))
            } else {
                for (i in eventList.indices) {
                    val eventBean = CommonEventBean()
                    eventBean.title = eventList[i]
                    eventBean.eventId = eventListShortName[i]
                    events?.add(eventBean)
                }

                // A single event counts as no data: with one event the outer error is shown and no
                // runners are fetched.
                if (events == null || events!!.size <= 1) {
                    showOuterError(requireActivity().resources?.getString(R.string.error_no_data_available))
                } else {
                    val year = EventSpinnerAdapter(requireActivity(), events!!)
                    spEvents.adapter = year
                    if (events != null && events!!.size >= 5) {
                        // Spinner has no public drop-down height, so limit it on its popup window
                        try {
                            // Reads Spinner's private mPopup field, which holds a ListPopupWindow
                            // only in dropdown mode. Otherwise the cast fails, the exception is
                            // swallowed and the height is left unchanged. The 600-pixel cap is
                            // applied only for five or more events.
                            val popup = Spinner::class.java.getDeclaredField("mPopup")
                            popup.isAccessible = true
                            val popupWindow = popup.get(spEvents) as ListPopupWindow
                            popupWindow.height = 600
                        } catch (ignored: NoClassDefFoundError) {
                        } catch (ignored: ClassCastException) {
                        } catch (ignored: NoSuchFieldException) {
                        } catch (ignored: IllegalAccessException) {
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.message
        }

        // Runners are requested only when the events filled the spinner; otherwise the outer error
        // stays on screen.
        if ((events?.size ?: 0) > 1) fetchRunners()
    }

    /**
     * Swaps in a PastSearchAdapter for the search results and shows the list child.
     */
    override fun showVentures(pastResultSearchResponse: ArrayList<VentureResult>) {
        val searchAdapter = PastSearchAdapter(requireActivity(), pastResultSearchResponse)
        rvRunners.adapter = searchAdapter
        rvRunners.adapter?.notifyDataSetChanged()
        rvRunners.visibility = View.VISIBLE
        viewFlipperRunners.displayedChild = 0

        // The year label and both search fields appear only once a nonzero year is selected.
        // invalidateOptionsMenu then rebuilds the year menu.
        if (selectedYear != null && selectedYear != 0) {
            tvYearValue.text= selectedYear.toString()
            searchPastResult.visibility = View.VISIBLE
            searchPastResultLastName.visibility = View.VISIBLE
        }

        activity?.invalidateOptionsMenu()

    }

    /**
     * Same display path as showVentures, but for plain event results, and the adapter is also kept
     * in the adapter field.
     */
    override fun showResultData(pastResultsData: ArrayList<Data>) {
        adapter = PastResultsAdapter(requireActivity(), pastResultsData)
        rvRunners.adapter = adapter
        adapter?.notifyDataSetChanged()
        rvRunners.visibility = View.VISIBLE
        viewFlipperRunners.displayedChild = 0

        if (selectedYear != null && selectedYear != 0) {
            tvYearValue.text= selectedYear.toString()
            searchPastResult.visibility = View.VISIBLE
            searchPastResultLastName.visibility = View.VISIBLE
        }

        activity?.invalidateOptionsMenu()

    }

    /**
     * The presenter's error callbacks all land in the inner error view.
     */
    override fun showResultsError(error: String?) {
        showRunnersError(error)
    }

    override fun showError(errorMessage: String?) {
        showRunnersError(errorMessage)
    }

    override fun showMessage(message: String?) {
        // The message argument is ignored, and the generic no-data text is shown.
        showRunnersError(getString(R.string.error_no_data_available))
    }

    /**
     * Hides the soft keyboard whenever the fragment becomes visible to the user, and any failure
     * there is ignored.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                AppUiUtils.hideKeyboard(requireActivity())
            } catch (ex: Exception) {
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The exception is thrown and caught at once, so a host without FragmentHost does not
            // crash and simply leaves mListener null.
            if (context !is FragmentHost) {
                throw RuntimeException(
                    context.toString() +
                            context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface)
                )
            }
            mListener = context
        } catch (ex: RuntimeException) {
            ex.message
        }
    }

    override fun showLoading() {
        viewFlipperOuter.displayedChild = 0
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner position is saved to preferences and to the shared companion field before
        // the runners for that event are requested.
        PreferenceStore.putInt2(requireActivity(), "selectedDropDownItem", position)
        selectedEventPosition = position

        try {
            FireBaseUtil.sendFireBaseRegistrationVital("Android_Past_Result_DropDownButton", activity)
        } catch (ex: Exception) {
            ex.message
        }

        fetchRunners()
    }

    fun fetchRunners() {
        showRunnersLoading()


        // Sends the event id at the selected position together with the selected year. With no
        // events list, the event id passed is null.
        presenter?.requestCategory(events?.get(selectedEventPosition)?.eventId, selectedYear)

    }

    fun showRunnersError(errorMessage: String?) {
        // Child 0 of the outer flipper keeps the runners area on screen, so the inner error is
        // visible.
        viewFlipperRunners.displayedChild = 2
        viewFlipperOuter.displayedChild = 0
        tvErrorMessageInner.text = errorMessage
    }

    /**
     * Used both by fetchRunners and by searchByName before a presenter request.
     */
    private fun showRunnersLoading() {
        viewFlipperRunners.displayedChild = 1
        viewFlipperOuter.displayedChild = 0
    }

    /**
     * Only the outer flipper changes, which replaces the whole runners area with the message.
     */
    private fun showOuterError(errorMessage: String?) {
        viewFlipperOuter.displayedChild = 2
        tvErrorMessageOuter.text = errorMessage
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    fun loadYearResults() {

        viewFlipperOuter.displayedChild = 1
        // The presenter answers this request through showCategoryNames, which then fetches
        // runners.
        presenter?.requestPage(selectedYear)

        // The analytics event name embeds the year, for example "Android_Past_Result_2017_Year".
        FireBaseUtil.sendFireBaseRegistrationVital("Android_Past_Result_" + selectedYear + "_Year", activity)


    }

    override fun onResume() {
        super.onResume()
        if (NetworkUtils.isConnected(requireActivity())) {
            AnalyticsLogger.logScreen(activity, ScreenName.AndroidPastResultsScreen)
        }
        // The stored flag is read before it is set to true, so every later resume sees true and
        // hides the action bar when a host is attached.
        val isTablet = PreferenceStore.getBoolean(requireActivity(), "past_result_sos")
        PreferenceStore.putBoolean2(requireActivity(), "past_result_sos", true)

        if (isTablet && mListener != null) {
            mListener!!.setActionBarVisible(false)
        }
    }

    companion object {

        /**
         * Shared by every instance of the fragment. The initial 0 keeps the year label and search
         * fields hidden until a year is chosen.
         */
        var selectedYear: Int? = 0
        var selectedEventPosition: Int = 0

        @JvmStatic
        fun searchByName(fragment: PastResultWithSearchFragment, searchQuery: String, lastName: String) {

            fragment.showRunnersLoading()
            fragment.presenter?.loadResults(searchQuery, lastName, selectedYear)

            try {
                FireBaseUtil.sendFireBaseRegistrationVital("Android_Past_Result_" + searchQuery + "_Search", fragment.activity)
            } catch (ex: Exception) {
                ex.message
            }
        }
    }
}
