/*
 * Shows the current race results for an event picked from a spinner, with free-text and voice
 * search that open a separate results screen. When the view is created, master data JSON stored in
 * preferences is parsed into CommonEventBean items that fill the spinner. Picking an event builds
 * that event's category strip and calls loadCurrentResults for its first category, which sends a
 * request through the presenter. The presenter answers through the view callbacks such as
 * showResults and showResultsError. An outer flipper switches between content (0), loading (1) and
 * error (2), and an inner flipper does the same for the runner list. onCreate must run before
 * onCreateView, because the views read preferences and start requests through hostActivity.
 */
package app.currentresults.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brimeria.marathon2014.common.utils.MarathonApplication
import com.brimeria.marathon2014.results.current.CurrentSearchResultsActivity
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.common.beans.CommonEventBean
import com.tcs.marathonproduct.common.beans.masterdata_events.MasterDatum
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultMain
import com.tcs.marathonproduct.results.current.beans.Result
import com.tcs.marathonproduct.results.current.beans.ResultsCurrentRequestBody
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointResult
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.common.FragmentHost
import app.common.base.BaseFragment
import app.common.base.adapter.EventSpinnerAdapter
import app.config.AppConfig
import app.results.adapters.CategoryAdapter
import app.results.adapters.GenderwiseRunnerAdapter
import app.results.current.presenter.CurrentResultsContract
import app.results.current.presenter.CurrentResultsPresenter
import app.results.current.view.CurrentResultsView
import app.runners.view.RunnerListView
import java.util.ArrayList
import java.util.UUID

/**
 * Serves as the view the presenter calls back, and as the click and spinner-selection listener for
 * its own widgets.
 */
class CurrentResultsFragment : BaseFragment(), CurrentResultsView, RunnerListView,
            View.OnClickListener,
            AdapterView.OnItemSelectedListener {

    /**
     * Assigned in onAttach from the host context, so it is null only before attachment; it is used
     * to re-enable the navigation drawer.
     */
    private var hostListener: FragmentHost? = null
    lateinit var rvCurrentResultsEventCategories: RecyclerView
    private lateinit var rvCurrentResultsRunners: RecyclerView


    private lateinit var viewFlipperOuter: ViewFlipper
    private lateinit var viewFlipperInner: ViewFlipper
    lateinit var svRunnerList: NestedScrollView
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    private lateinit var tvErrorMessageOuter: TextView
    private lateinit var tvErrorMessageInner: TextView

    lateinit var ivSearch: ImageView
    private lateinit var etSearch: EditText
    lateinit var btnClearButton: Button
    lateinit var llVoiceSearch: ImageView
    private lateinit var spEvents: Spinner
    /**
     * Created in onCreate with this fragment as its view; calls go through ?. so a null presenter
     * silently skips the request.
     */
    private var presenter: CurrentResultsContract? = null

    private var categoriesAdapter: CategoryAdapter? = null

    /**
     * The id from preferences, or AppConfig.DEFAULT_EVENT_ID when the stored value fails
     * isValidInput. It is sent alongside the selected event id in every results request.
     */
    private var defaultEventId: String? = null
    /**
     * Rebuilt by showResults as a flat list of the runners in all result groups; it stays null
     * until the first results arrive.
     */
    var runnersList: ArrayList<RunnerIndividual>? = null

    companion object {
        /**
         * Holds the category id of the latest results request, not typed search text; as companion
         * fields these values are shared by all instances and outlive the fragment.
         */
        @JvmField var lastSearchText: String? = null
        @JvmField var lastEventId: String? = null

        /**
         * Matched in onActivityResult to recognise the speech recognizer's reply.
         */
        private const val REQUEST_CODE_VOICE_RECO = 2
    }

    /**
     * Indexes match spinner positions. The list stays null until onViewCreated builds it from
     * master data, so a selection before then only saves the position.
     */
    private var eventBeans: ArrayList<CommonEventBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = activity as Activity
        presenter = CurrentResultsPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_current_results_new_ui, container, false)
        // Example: a missing or invalid stored value falls back to the configured default id.
        var tempEventId: String? = hostActivity?.let { PreferenceStore.getStoredValue(it, AppConfig.DEFAULT_EVENT_ID_KEY) }
        if (!EmailHelper.isValidInput(tempEventId))
            tempEventId = AppConfig.DEFAULT_EVENT_ID
        defaultEventId = tempEventId


        viewFlipperOuter = view.findViewById(R.id.view_flipper_outer_current_results)
        svRunnerList = view.findViewById(R.id.nsv_runner_list)
        // Starts on the loading child until onViewCreated switches to content or to the outer
        // error.
        viewFlipperOuter.displayedChild = 1

        viewFlipperInner = view.findViewById(R.id.view_flipper_inner)
        mSwipeRefreshLayout = view.findViewById(R.id.results_swipe_container)

        spEvents = view.findViewById(R.id.sp_events_list)
        spEvents.onItemSelectedListener = this

        rvCurrentResultsEventCategories = view.findViewById(R.id.rv_currentresults_event_categories)
        // Horizontal category strip; it starts with an empty adapter until an event with
        // categories is selected.
        rvCurrentResultsEventCategories.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
        categoriesAdapter = CategoryAdapter()
        rvCurrentResultsEventCategories.adapter = categoriesAdapter


        rvCurrentResultsRunners = view.findViewById(R.id.rv_current_results_runners)
        rvCurrentResultsRunners.layoutManager = GridLayoutManager(hostActivity, 1)
        // An empty adapter is set so the list has one before any results arrive.
        rvCurrentResultsRunners.adapter = GenderwiseRunnerAdapter()
        // Nested scrolling is off because the list sits inside svRunnerList, which does the
        // scrolling; showResults resets that container to the top.
        rvCurrentResultsRunners.isNestedScrollingEnabled = false

        tvErrorMessageOuter = view.findViewById(R.id.tv_common_error_message)
        tvErrorMessageInner = view.findViewById(R.id.tv_error_message_inner)

        mSwipeRefreshLayout.post(StopRefreshTask(this))
        mSwipeRefreshLayout.setOnRefreshListener (RefreshListener(this))
        // The callback decides whether the content can still scroll up, and while it can, the
        // pull-to-refresh gesture does not start.
        mSwipeRefreshLayout.setOnChildScrollUpCallback(ChildScrollChecker(this))

        ivSearch = view.findViewById(R.id.iv_search)
        ivSearch.setOnClickListener(this)


        llVoiceSearch = view.findViewById(R.id.ll_mike_btn)

        btnClearButton = view.findViewById(R.id.btn_clear)
        btnClearButton.setOnClickListener(this)
        llVoiceSearch.setOnClickListener(this)



        etSearch = view.findViewById(R.id.et_search)
        etSearch.addTextChangedListener(SearchTextWatcher(this))
        etSearch.setOnEditorActionListener(SearchEditorActionListener(this))

        return view
    }

    override fun onResume() {
        // The screen view is logged only when a network is available.
        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            AnalyticsLogger.logScreen(hostActivity, ScreenName.AndroidCurrentResultsScreen)
        }
        super.onResume()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_mike_btn -> {

                if (NetworkUtils.isNetworkAvailable(hostActivity)) {
                    AnalyticsLogger.logEvent(hostActivity, AnalyticsEvent.AndroidResultVoiceSearch)
                }

                // Asks for free-form speech; the recognised text comes back in onActivityResult
                // under REQUEST_CODE_VOICE_RECO.
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                try {
                    startActivityForResult(intent, REQUEST_CODE_VOICE_RECO)
                    // The field is cleared only after the recognizer launches. If no recognizer
                    // exists, ActivityNotFoundException shows a toast and the typed text is kept.
                    etSearch.setText("")
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(hostActivity, getString(R.string.error_voice_search_not_supported), Toast.LENGTH_SHORT).show()
                }

            }

            R.id.btn_clear -> {
                etSearch.setText("")
                btnClearButton.visibility = View.GONE
                AppUiUtils.hideKeyboard(hostActivity)
            }

            R.id.iv_search -> performSearch()
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val context = hostActivity
        val prefs = PreferenceStore.getPreferences(context)
        // The chosen position is persisted under "selectedDropDownItem" even when no event beans
        // exist yet.
        prefs.edit().putInt("selectedDropDownItem", position).apply()

        val commonEvent = eventBeans?.get(position)
        if (commonEvent != null) {
            val categoryDetailList = commonEvent.categoryDetailList
            // Every bean reaching this point must carry an eventId; the !! throws
            // NullPointerException otherwise.
            val eventId = commonEvent.eventId!!

            // onViewCreated copies categories only when master data has some. A null list
            // therefore hides the strip and loads the whole event with an empty category id.
            if (categoryDetailList == null) {
                rvCurrentResultsEventCategories.visibility = View.GONE
                if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
                    showInnerError(hostActivity.resources?.getString(R.string.error_no_internet_connectivity))
                } else {
                    loadCurrentResults("", eventId)
                }
            } else if (categoryDetailList.isEmpty()) {
                showInnerError(getString(R.string.result_no_runners_found))
            } else {
                if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
                    showInnerError(hostActivity.resources?.getString(R.string.error_no_internet_connectivity))
                } else {
                    rvCurrentResultsEventCategories.visibility = View.VISIBLE

                    // A fresh adapter is built on each selection, and its click listener is bound
                    // to this event's id.
                    categoriesAdapter = CategoryAdapter(hostActivity, categoryDetailList, CategoryClickListener(this, eventId))
                    rvCurrentResultsEventCategories.adapter = categoriesAdapter
                    categoriesAdapter?.notifyDataSetChanged()

                    // The first category is requested by default; for categories [A, B], A's
                    // results load until another one is tapped.
                    loadCurrentResults(categoryDetailList[0].id, eventId)
                }
            }
        }


        // Firebase analytics for dropdown button selection
        try {
            // Analytics runs only for a live activity. Any failure, including a null
            // FirebaseAnalytics instance hitting !!, is caught so selection handling is
            // unaffected.
            val activity: Activity? = hostActivity
            if (activity != null && !activity.isFinishing) {
                try {
                    val firebaseAnalytics: FirebaseAnalytics? = MarathonApplication.firebaseAnalytics
                    val params = Bundle()
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "dropdown " + "Android_Current_Result_DropDownButton")
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "dropdownButtonClick")
                    firebaseAnalytics!!.logEvent("Android_Current_Result_DropDownButton".replace(" ", ""), params)
                    AppConfig.getClientId()
                } catch (e: Exception) {
                    val message = e.message
                }
            }
        } catch (e: Exception) {
            val message = e.message
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The master data is stored as a JSON string; a null value goes to the outer offline
        // error.
        val masterDatum = PreferenceStore.getStoredValue(hostActivity, "masterdata")
        if(masterDatum != null) {
            // A TypeToken subclass keeps the generic element type, so Gson builds MasterDatum
            // objects rather than untyped maps.
            val objType = MasterDataTypeToken().type
            val masterDataList: List<MasterDatum>? = Gson().fromJson(masterDatum, objType)


            // A null or empty master data list shows the offline master data error on the outer
            // flipper.
            if(masterDataList != null && masterDataList.isNotEmpty()) {
                val eventsList = ArrayList<CommonEventBean>()
                // The content child is shown before the spinner is filled.
                showContent()
                var item: CommonEventBean
                for (possition in masterDataList.indices) {
                    item = CommonEventBean()
                    if (masterDataList[possition].eventName != null) {
                        item.title = masterDataList[possition].eventName
                    }
                    if (masterDataList[possition].eventId != null) {
                        item.eventId = masterDataList[possition].eventId
                    }
                    // Categories are copied only when non-empty, so events without categories keep
                    // the bean's own default list.
                    if (masterDataList[possition].categoryDetails.isNotEmpty()) {
                        item.categoryDetailList = masterDataList[possition].categoryDetails
                    }
                    if (masterDataList[possition].apiName != null) {
                        item.apiName = masterDataList[possition].apiName
                    }
                    eventsList.add(item)
                }

                if (eventsList.size >= 1) {
                    if (eventsList.isNotEmpty()) {
                        val adapter = EventSpinnerAdapter(hostActivity, eventsList)
                        spEvents.adapter = adapter
                        //to reduce spinner height if there are 5 or more items
                        if (eventsList.size >= 5) {
                            try {
                                // Uses reflection to read Spinner's private mPopup and cap the
                                // dropdown height when there are five or more events; any of the
                                // caught errors leaves the default height.
                                val popup = Spinner::class.java.getDeclaredField("mPopup")
                                popup.isAccessible = true
                                // Get private mPopup member variable and try cast to ListPopupWindow
                                val popupWindow = popup.get(spEvents) as ListPopupWindow
                                // Set popupWindow height to 600px
                                popupWindow.height = 600

                            } catch (e: NoClassDefFoundError) {
                                // silently fail...
                            } catch (e: ClassCastException) {
                                // silently fail...
                            } catch (e: NoSuchFieldException) {
                                // silently fail...
                            } catch (e: IllegalAccessException) {
                                // silently fail...
                            }
                        }

                        eventBeans = eventsList
                    }
                } else {
                    showOuterError(hostActivity.resources?.getString(R.string.error_offline_mode_masterdata))
                }
                // Stops the pull-to-refresh indicator once the spinner data is in place.
                mSwipeRefreshLayout.isRefreshing = false
            } else {
                showOuterError(hostActivity.resources?.getString(R.string.error_offline_mode_masterdata))
            }
        }else{
            showOuterError(hostActivity.resources?.getString(R.string.error_offline_mode_masterdata))
        }
    }

    private class MasterDataTypeToken : TypeToken<ArrayList<MasterDatum>>()

    // Requests the results of an event category and remembers the last request
    fun loadCurrentResults(categoryId: String?, eventId: String?) {
        /**
         * The inner flipper shows its loading child while the request is pending.
         */
        viewFlipperInner.displayedChild = 1
        /**
         * Each request carries a new random UUID, so no two requests share an identifier.
         */
        val requestBody = ResultsCurrentRequestBody(categoryId, AppConfig.getClientId(), eventId, defaultEventId,
                UUID.randomUUID().toString())
        /**
         * Saved before the network check, so these values change even when the request is not
         * sent.
         */
        lastSearchText = categoryId
        lastEventId = eventId
        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            presenter?.getCurrentResults(requestBody)
        } else {
            showInnerError(hostActivity.resources?.getString(R.string.error_no_internet_connectivity))
        }
    }

    /**
     * When the fragment becomes visible, the keyboard is hidden. On every visibility change the
     * drawer is re-enabled if a host is attached, and any exception is ignored.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        try {
            if (isVisibleToUser) {
                AppUiUtils.hideKeyboard(hostActivity)
            }
            if (hostListener == null) {
                return
            }
            hostListener!!.setDrawerEnabled(true)
        } catch (exception: Exception) {

        }

    }

    override fun showCheckpoint(checkpointResult: CheckpointResult) {

    }

    override fun showResults(currentResults: List<Result>) {
        // Shows the results child of the inner flipper and replaces the adapter with one built
        // from the new groups.
        viewFlipperInner.displayedChild = 0
        val adapter = GenderwiseRunnerAdapter(hostActivity, currentResults, RunnerSelectionHandler(this))
        rvCurrentResultsRunners.adapter = adapter
        adapter.notifyDataSetChanged()
        svRunnerList.scrollTo(0, 0)

        // collect the runners of all results
        runnersList?.clear()
        // Example: groups holding 3 and 2 runners give a runnersList of 5, in group order; empty
        // groups add nothing.
        runnersList = ArrayList()
        if (currentResults.isNotEmpty()) {
            for (j in currentResults.indices) {
                if (currentResults[j].list.isNotEmpty()) {
                    runnersList?.addAll(currentResults[j].list)
                }
            }
        }

    }

    override fun showMainResult(currentresults: CurrentSearchResultMain?) {
        val x = currentresults?.result.toString()
    }

    override fun showRunners(runners: List<RunnerIndividual>) {

    }

    override fun showLoading() {
        // Outer child 1 is the loading state set in onCreateView.
        viewFlipperOuter.displayedChild = 1
    }

    override fun showContent() {
        // Outer child 0 holds the spinner, category strip and runner list.
        viewFlipperOuter.displayedChild = 0
    }

    /**
     * Shows a toast, falling back to the generic no-data message when error is null.
     */
    override fun showError(error: String?) {
        if (error != null) {
            Toast.makeText(hostActivity, error, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(hostActivity, hostActivity.resources?.getString(R.string.error_no_data_available), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null error is ignored and leaves the outer flipper unchanged; otherwise it shows child 2
     * with the message.
     */
    override fun showOuterError(error: String?) {
        if (error != null) {
            viewFlipperOuter.displayedChild = 2
            tvErrorMessageOuter.text = error
        }
    }

    /**
     * Results errors and no-runner errors both go to the inner error view, so the event spinner
     * stays usable.
     */
    override fun showResultsError(error: String?) {
        showInnerError(error)
    }

    override fun showNoRunnersError(message: String?) {
        showInnerError(message)
    }

    override fun showInfo(info: String?) {
    }

    override fun showWarning(warning: String?) {

    }

    /**
     * Only the voice request is handled. A cancelled result or missing data leaves the search
     * field unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_VOICE_RECO) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                // Take the recognized speech text.
                val speechResult: String? = AppUiUtils.extractSpeechResult(data)
                etSearch.setText(speechResult)
                // The recognised text goes through the same path as tapping the search icon.
                performSearch()
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attachment fails at once with a RuntimeException unless the host implements
        // FragmentHost, so hostListener is always a FragmentHost after this point.
        if (context !is FragmentHost) {
            throw RuntimeException(context.toString() + context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface))
        }
        hostListener = context
    }

    /**
     * Trims the field, then checks it with isValidInput. Valid text clears the field and opens
     * CurrentSearchResultsActivity with the text under "current_results_search_text_key". Invalid
     * text, or no network, only shows a toast. Example: "  42 " is sent as "42".
     */
    fun performSearch() {
        try{
        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            // The search is logged before validation, so empty searches are counted too.
            AnalyticsLogger.logEvent(hostActivity, AnalyticsEvent.AndroidResultSearch)
        }
        val searchText: String
        searchText = etSearch.text.toString().trim()
        val error: String?

        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            if (!EmailHelper.isValidInput(searchText)) {
                error = hostActivity.resources?.getString(R.string.tracking_empty_search_error)
                Toast.makeText(hostActivity, error, Toast.LENGTH_SHORT).show()
                return
            } else {
                etSearch.setText("")
                try {

                    val currentSearchResultsIntent = Intent(hostActivity, CurrentSearchResultsActivity::class.java)
                    currentSearchResultsIntent.putExtra("current_results_search_text_key", searchText)
                    hostActivity.startActivity(currentSearchResultsIntent)
                }catch (e: Exception){
                    val m = e.message
                }
            }
        }
            else{
            error = hostActivity.resources?.getString(R.string.error_no_internet_connectivity)
                Toast.makeText(hostActivity,error,Toast.LENGTH_SHORT).show()
        }
        }catch (e:Exception)
        {
            val m = e.message
        }
    }

    /**
     * A null message is ignored. Otherwise the inner error child shows it and any pull-to-refresh
     * animation stops, so a failed refresh does not keep spinning.
     */
    private fun showInnerError(error: String?) {
        if (error != null) {
            viewFlipperInner.displayedChild = 2
            tvErrorMessageInner.text = error
            mSwipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu leaves this screen with no options items; the drawer is then
        // re-enabled when a host is attached.
        menu.clear()
        if (hostListener == null) {
            return
        }
        hostListener!!.setDrawerEnabled(true)
    }
}
