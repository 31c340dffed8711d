/*
 * Lets the user search for runners by typed text, voice input or fragment arguments, and shows the
 * runners tracked on the device along with their checkpoint splits. Tracked runners and their
 * checkpoint info are stored in PreferenceStore as JSON lists and read back with Gson into
 * trackedRunners and trackedRunnerInfos. refreshTrackedView chooses which ViewFlipper child is
 * visible: 0 is the search form, 1 the search results, 2 the tracked list and 3 the split pager.
 * When the device is online, it also builds a CheckpointInput and passes it to the presenter. The
 * presenter reports back through the RunnerListView callbacks; onCheckpointResult stores the
 * returned checkpoint JSON and rebuilds the pager through setupSplitsPager. onCreateView must run
 * before any of this, because it creates the presenter and assigns the lateinit views that every
 * later step uses.
 */
package app.tracking.listeners

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.brimeria.marathon2014.tracking_split_details.TrackingSplitDetailsMultipleRunnersActivity
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointInput
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointResult
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.SearchKey
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual
import com.tcs.marathonproduct.tracking_and_search.model.SearchAndTrackingModel
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.DeviceUtils
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.analytics.EmailHelper.Companion as StringUtils
import app.config.AppConfig
import app.runner.RunnerStore
import app.common.MainActivityCallback
import app.common.base.BaseFragment
import app.tracking.adapters.SearchRunnerAdapter
import tracking.ui.runner.RunnerTrackAdapter as TrackedRunnerAdapter
import app.tracking.presenter.CheckpointPresenter
import app.tracking.presenter.SearchAndTrackingPresenterImpl
import app.tracking.runner.ui.TrackingSection
import app.tracking.runner.ui.TrackingSplitDetailsFragment
import app.tracking.view.RunnerListView
import java.util.HashMap
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The presenter created in onCreateView holds this fragment as its view and calls back into it
 * through the RunnerListView methods below, such as showSearchResults, showRunnersList,
 * onCheckpointResult, showError and onFailure.
 */
class SearchRunnerFragment2 : BaseFragment(), RunnerListView,
    View.OnClickListener, RunnerListView.SearchRunnerCallbacks,
    TrackingSection {

    // =========================================================================
    // Fields – using lateinit where the initialisation always happens before use
    // =========================================================================

    private lateinit var etSearch: EditText
    lateinit var ivSearch: ImageView
    lateinit var btnClear: Button
    private var progressBar: View? = null
    /**
     * Nullable and assigned only in onCreateView; each search method checks it for null and skips
     * the request while it is unset.
     */
    @JvmField var presenter: CheckpointPresenter? = null
    private lateinit var rvSearchRunner: RecyclerView
    lateinit var llVoiceSearch: ImageView
    /**
     * Resolved once in onCreateView and then sent unchanged with every search request and every
     * checkpoint request.
     */
    private var language: String? = null
    private lateinit var tvDone: TextView
    /**
     * Runners read from the JSON stored under AppConfig.trackedRunnersKey. It is reloaded in
     * onCreate, onResume and on Done, and getTrackedRunnersList also assigns it as a side effect.
     * onRunnerMove reorders it in place and writes it back to storage.
     */
    private var trackedRunners: ArrayList<RunnerIndividual>? = null
    private lateinit var rvTrackedRunners: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Replaced by a new adapter on every refreshTrackedView call that finds tracked runners; until
     * that first happens, reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var trackedRunnerAdapter: TrackedRunnerAdapter
    private lateinit var vfTracking: ViewFlipper
    /**
     * Checkpoint info read from AppConfig.runnerInfoKey; it is reloaded at the same points as
     * trackedRunners.
     */
    private var trackedRunnerInfos: ArrayList<RunnerInfo>? = null
    private lateinit var viewPagerSplits: ViewPager
    private lateinit var tabLayoutSplits: TabLayout
    /**
     * Set only from the "pid" argument; doSearch uses it only when searchRunnerName is also
     * non-null.
     */
    private var searchPid: String? = null
    private var searchRunnerName: String? = null
    private lateinit var rlSearch: RelativeLayout
    private lateinit var rlTypeRunners: LinearLayout
    private lateinit var viewSeparator: View
    /**
     * Taken from the "Tracking_Search_Key" argument. doSearch falls back to it when no pid and
     * name were given, and the delete path formats it into its toast.
     */
    private var searchBibNumber: String? = null
    private lateinit var mainActivityCallback: MainActivityCallback

    /**
     * Loads both stored lists before any view exists, so that the search and tracking code reading
     * them later has data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        trackedRunners = getTrackedRunnersList()
        trackedRunnerInfos = getTrackedRunnerInfoList()

        AppUiUtils.hideKeyboard(mActivity)
        val window = mActivity.window
        // With SOFT_INPUT_ADJUST_NOTHING the keyboard is drawn over the layout, so the window is
        // not resized or panned when it opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)


    }


    /**
     * Inflates the search/tracking layout and wires up its views.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_search_runner, container, false)
        // The presenter gets this fragment as its view and the model gets the presenter, so a
        // result travels from model to presenter and then to the RunnerListView methods of this
        // fragment.
        val presenterImpl = SearchAndTrackingPresenterImpl(this)
        presenterImpl.model = SearchAndTrackingModel(presenterImpl)
        presenter = presenterImpl
        // The default language replaces a stored value that is missing or has no content.
        language =
            mActivity?.let { PreferenceStore.getStoredValue(it, AppConfig.languageKey) }?.takeIf {
                StringUtils.hasContent(it)
            } ?: AppConfig.defaultLanguage

        /*
        * Initializing the UI Controls / View Components of current fragment.
        */
        vfTracking = (rootView.findViewById(R.id.vf_tracking) as ViewFlipper)
        llVoiceSearch = (rootView.findViewById(R.id.ll_mike_btn)) as ImageView
        btnClear = (rootView.findViewById(R.id.btn_clear)) as Button
        ivSearch = (rootView.findViewById(R.id.iv_search)) as ImageView
        viewPagerSplits = (rootView.findViewById(R.id.viewpager_split_details)) as ViewPager
        tabLayoutSplits = (rootView.findViewById(R.id.tab_layout_split_details_dots)) as TabLayout
        etSearch = (rootView.findViewById(R.id.et_search)) as EditText
        progressBar = rootView.findViewById(R.id.progress_bar)
        tvDone = (rootView.findViewById(R.id.tv_done)) as TextView
        rlSearch = (rootView.findViewById(R.id.rl_search)) as RelativeLayout
        rlTypeRunners = (rootView.findViewById(R.id.rl_typerunners)) as LinearLayout
        viewSeparator = (rootView.findViewById(R.id.view_separator))
        rvSearchRunner = (rootView.findViewById(R.id.rv_search_runner)) as RecyclerView
        // The second RecyclerView gets a new LinearLayoutManager below, because a layout manager
        // can be attached to only one RecyclerView at a time.
        var l = LinearLayoutManager(mActivity)
        rvSearchRunner.setHasFixedSize(true)
        rvSearchRunner.layoutManager = l


        rvTrackedRunners = (rootView.findViewById(R.id.rv_tracked_runners)) as RecyclerView
        l = LinearLayoutManager(mActivity)
        l.isSmoothScrollbarEnabled = false
        rvTrackedRunners.setHasFixedSize(true)
        rvTrackedRunners.layoutManager = l

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_container)
        // The spinner starts on. It is cleared by showSearchResults, showRunnersList, showError,
        // onFailure, onCheckpointResult, or by refreshTrackedView when offline.
        swipeRefreshLayout.isRefreshing = true
        // Pull-to-refresh is delegated to TrackingRefreshListener, which receives this fragment.
        swipeRefreshLayout.setOnRefreshListener(TrackingRefreshListener(this))

        etSearch.setOnEditorActionListener(SearchActivityActionListener(this))
        etSearch.addTextChangedListener(SearchActivityTextWatcher(this))
        llVoiceSearch.setOnClickListener(this)
        ivSearch.setOnClickListener(this)
        btnClear.setOnClickListener(this)
        tvDone.setOnClickListener(this)
        // Runs before the arguments are handled, so the tracked list or the search form appears
        // first; a search started from the arguments switches to child 1 only once results arrive.
        refreshTrackedView()

        val bundle = this.arguments
        if (bundle != null) {

            // A pid together with a runner name takes priority over Tracking_Search_Key; if only
            // one of the two is present, control falls through to the key check.
            if (bundle.getString("pid") != null && bundle.getString("runner_name") != null) {

                searchPid = bundle.getString("pid")
                searchRunnerName = bundle.getString("runner_name")

                doSearch()
            } else if (bundle.getString("Tracking_Search_Key") != null) {

                // 1 = search by bib number, 2 = delete by bib number
                when (bundle.getInt("Tracking_Action_Key")) {

                    // Action 1 searches by the given bib number through doSearch. Because the
                    // field is still empty at this point, doSearch takes its bib-number branch.
                    1 -> {

                        searchBibNumber = bundle.getString("Tracking_Search_Key")
                        doSearch()

                    }

                    // Action 2 removes the tracked runner whose bibNumber equals the key. For
                    // example, key "1234" with a tracked runner whose bibNumber is "1234" removes
                    // that runner and shows the deleted message formatted with "1234".
                    2 -> {

                        searchBibNumber = bundle.getString("Tracking_Search_Key")

                        val bibNumber: String?
                        if (trackedRunners != null && !trackedRunners!!.isEmpty()) {
                            // Only the first runner whose bibNumber matches is chosen, and indexOf
                            // returns the position of that first equal element.
                            var DelRunnerIndividual: RunnerIndividual? = null
                            var DelRunnerIndex = -1
                            for (runner in trackedRunners!!) {
                                if (runner.bibNumber != null &&
                                    runner.bibNumber == searchBibNumber
                                ) {
                                    DelRunnerIndividual = runner
                                    DelRunnerIndex = trackedRunners!!.indexOf(runner)
                                    break
                                }
                            }

                            if (DelRunnerIndividual != null && DelRunnerIndex != -1) {
                                // Verification happens here and again inside removeTrackedRunner.
                                // If it fails here, the view is returned at once, with no toast
                                // and no change.
                                if (RunnerStore.verifyRunner(DelRunnerIndividual, mActivity, AppConfig.trackedRunnersKey)) {
                                    // This relies on trackedRunnerAdapter, which the
                                    // refreshTrackedView call above created because the list is
                                    // non-empty.
                                    removeTrackedRunner(DelRunnerIndividual, DelRunnerIndex)
                                    // The resource string is used as a format pattern with
                                    // searchBibNumber as its single argument; a missing resource
                                    // leaves the message null.
                                    bibNumber = mActivity.resources?.getString(R.string.tracking_runner_deleted)
                                        ?.let { it1 -> String.format(it1, searchBibNumber) }
                                } else {
                                    return rootView
                                }
                            } else {
                                bibNumber = mActivity.resources?.getString(R.string.tracking_no_runner_found)
                                    ?.let { it1 -> String.format(it1, searchBibNumber) }
                            }
                        } else {
                            bibNumber = mActivity.resources?.getString(R.string.tracking_no_runner_found)
                                ?.let { it1 -> String.format(it1, searchBibNumber) }
                        }
                        // One toast covers all three outcomes: deleted, no match, and no tracked
                        // runners at all.
                        Toast.makeText(mActivity, bibNumber, Toast.LENGTH_SHORT).show()
                    }
                }

            }

        }

        return rootView
    }

    /**
     * Builds one TrackingSplitDetailsFragment page per tracked runner, in list order. Each page
     * receives the runner and the stored checkpoint info matched to it. The checkpoint info is
     * read from PreferenceStore rather than from trackedRunnerInfos, so onCheckpointResult must
     * store new data before calling this method.
     */
    fun setupSplitsPager() {

        /*
         * loading the checkpoint runner result details from the status on the user device.
         */
        val runnerCheckpointDetails: ArrayList<RunnerInfo>? = Gson().fromJson(
            PreferenceStore.getStoredValue(mActivity, AppConfig.runnerInfoKey),
            RunnerInfoListTypeToken().type
        )
        // Maps each stored info by bibNumber. Entries with a null or blank bib are skipped, and a
        // later entry with the same bib replaces an earlier one.
        val runnerCheckpointDetailsHashMap = HashMap<String, RunnerInfo?>()
        if (runnerCheckpointDetails != null) {
            for (runner in runnerCheckpointDetails) {
                val bibNumber = runner.bibNumber
                if (bibNumber != null && StringUtils.hasContent(bibNumber)) {
                    runnerCheckpointDetailsHashMap[bibNumber] = runner
                }
            }
        }

        val runnerDetails = trackedRunners
        val splitsPagerAdapter = SplitsPagerAdapter(childFragmentManager)
        if (runnerDetails != null) {
            for (runner in runnerDetails) {
                val tempFrag: Fragment
                // isVirtualRun must be non-null, because the !! throws NullPointerException out of
                // this method otherwise. Non-virtual runners are matched by chipcode against the
                // bib-keyed map. For example, a chipcode "A7" finds only an info whose bibNumber
                // is "A7".
                if (!runner.isVirtualRun!!) {
                    PreferenceStore.putBoolean2(mActivity, "VIRTUAL_RUN_ENABLED", true)
                    // An empty map or a missing key yields null, and the page then receives a null
                    // checkpoint parcelable.
                    val rn = if (!runnerCheckpointDetailsHashMap.isEmpty()) {
                        runner.chipcode?.let { runnerCheckpointDetailsHashMap[it] }
                    } else null
                    tempFrag = TrackingSplitDetailsFragment()
                    val args = Bundle()
                    args.putParcelable("RunnerSelectedRunnerDetails",runner)
                    args.putParcelable("RunnerSelectedRunnerCheckpointDetails",rn)
                    args.putBoolean("Splits_from_tracking", false)
                    // Only the non-virtual branch sets splitposition to 0; the virtual branch
                    // leaves it out.
                    args.putInt("splitposition", 0)
                    args.putBoolean("Splits_from_race_ambassador", true)
                    tempFrag.arguments = args
                    PreferenceStore.putBoolean2(
                        mActivity,
                        "RACE_TRACKING_ME_FLAG",
                        true
                    )
                } else {
                    // Virtual runners are matched by their own bibNumber, the same field the map
                    // is keyed by.
                    val rn = if (!runnerCheckpointDetailsHashMap.isEmpty()) {
                        runner.bibNumber?.let { runnerCheckpointDetailsHashMap[it] }
                    } else null

                    tempFrag = TrackingSplitDetailsFragment()
                    val args = Bundle()
                    args.putParcelable("RunnerSelectedRunnerDetails",runner)
                    args.putParcelable("RunnerSelectedRunnerCheckpointDetails",rn)
                    args.putBoolean("Splits_from_tracking", false)
                    args.putBoolean("Splits_from_race_ambassador", true)
                    PreferenceStore.putBoolean2(mActivity, "RACE_ME_FLAG", true)
                    tempFrag.arguments = args
                }
                // Page order follows trackedRunners, so page 0 is the first tracked runner.
                splitsPagerAdapter.fragmentList.add(tempFrag)
            }

        } else {
            requireContext().getString(R.string.error_no_data_available)
            // With no tracked runners, the pager keeps whatever adapter it already had.
            return
        }

        viewPagerSplits.adapter = splitsPagerAdapter
        // A single page needs no dot indicator, so the tabs are hidden. Their visibility is not
        // set back here when there are more pages.
        if (splitsPagerAdapter.count == 1) {
            tabLayoutSplits.visibility = View.GONE
        }
        // Keeps every page alive; for example, 4 runners give a limit of 3. ViewPager raises
        // values below 1 to 1, so a single runner gives 1.
        viewPagerSplits.offscreenPageLimit = runnerDetails.size - 1
        viewPagerSplits.currentItem = 0
        // setupWithViewPager creates one tab per page and keeps the selected tab in step with the
        // pager.
        tabLayoutSplits.setupWithViewPager(viewPagerSplits)
    }

    /**
     * Each resume reloads both lists from storage and re-renders, so runners added or removed
     * while the screen was away show up. Any exception in the visibility block is swallowed, and
     * the reload still runs.
     */
    override fun onResume() {
        super.onResume()

        // Send screen view to Tracker.
        if (NetworkUtils.isConnected(mActivity)) {
            AnalyticsLogger.logScreen(mActivity, ScreenName.AndroidSearchRunnerMeScreen)
        }
        try {
            val singleDeviceRun = PreferenceStore.getStoredValue(mActivity, AppConfig.trackedRunnersKey)
            if (singleDeviceRun != null && !singleDeviceRun.isEmpty()) {
                // Both branches hide the type-runners row and the separator, so the stored value
                // does not change the result.
                rlTypeRunners.visibility = View.GONE
                viewSeparator.visibility = View.GONE
            } else {
                viewSeparator.visibility = View.GONE
                rlTypeRunners.visibility = View.GONE

            }
        } catch (e: Exception) {
            e.message
        }

        trackedRunners = getTrackedRunnersList()
        trackedRunnerInfos = getTrackedRunnerInfoList()
        refreshTrackedView()
        // The flag is read once and then reset to false below, so the jump to the race ambassadors
        // menu happens once per set. The activity must be a MainActivityWithDrawer, or the cast
        // throws ClassCastException.
        if (PreferenceStore.getBoolean(mActivity,  "FrombackMePressed")) {
            (activity as MainActivityWithDrawer).navigateToMenu(R.id.menu_race_ambassadors)
        }
        PreferenceStore.putBoolean2(mActivity,  "FrombackMePressed", false)
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_mike_btn -> {
                // Request code 2 is the one onActivityResult checks to pick up the recognized
                // text.
                val speech = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                speech.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                try {
                    startActivityForResult(speech, 2)
                    // The field is cleared only after the recognizer launched; if no activity can
                    // handle the intent, a toast is shown and the text stays.
                    etSearch.setText("")
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        mActivity,
                        getString(R.string.error_voice_search_not_supported), Toast.LENGTH_SHORT
                    ).show()
                }

                // The voice button event is logged whenever the device is online, whether or not
                // the recognizer launched.
                if (NetworkUtils.isConnected(mActivity)) {
                    AnalyticsLogger.logEvent(mActivity, AnalyticsEvent.AndroidTrackingMeVoiceButton
                    )
                }
            }

            R.id.iv_search -> runSearch()

            R.id.btn_clear -> {
                etSearch.setText("")
                btnClear.visibility = View.GONE
                AppUiUtils.hideKeyboard(mActivity)
            }

            // Done clears the query and rebuilds from storage. That leaves the result list for the
            // tracked list, or for the search form when nothing is tracked.
            R.id.tv_done -> {
                etSearch.setText("")
                trackedRunners = getTrackedRunnersList()
                refreshTrackedView()
                AppUiUtils.hideKeyboard(mActivity)
            }
        }
    }


    /**
     * Hiding the progressBar bar.
     */
    fun hideProgress() {
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
        }
    }

    /**
     * When the page becomes visible with tracked runners present, it goes straight to the split
     * pager; otherwise the normal tracked or search view is rendered.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (trackedRunners != null && !trackedRunners!!.isEmpty()) {
                PreferenceStore.putBoolean2(
                    mActivity,
                    "RACE_TRACKING_ME_FLAG",
                    true
                )
                setupSplitsPager()
                vfTracking.displayedChild = 3
            } else {
                refreshTrackedView()
            }
        }

    }

    /**
     * updating the UI for search results  reloading.
     *
     * @param searchRunnerList contenst of search
     */
    override fun showSearchResults(searchRunnerList: List<RunnerIndividual>) {

        swipeRefreshLayout.isRefreshing = false

        // An empty result only stops the refresh indicator, leaving the progress bar and the
        // current flipper child as they were.
        if (!searchRunnerList.isEmpty()) {
            hideProgress()
            rlTypeRunners.visibility = View.GONE
            viewSeparator.visibility = View.GONE
            vfTracking.displayedChild = 1
            // The cast requires the presenter to pass an ArrayList; any other List implementation
            // throws ClassCastException here.
            val runnerSearchListAdapter = SearchRunnerAdapter(
                searchRunnerList as ArrayList<RunnerIndividual>,
                mActivity,
                false,
                object : SearchRunnerAdapter.SearchRunnerClickListener {
                    override fun onRunnerSelected(runner: RunnerIndividual?, position: Int) {

                        PreferenceStore.putBoolean2(
                            mActivity,
                            "RACE_TRACKING_ME_FLAG",
                            true
                        )
                        // Selecting a runner sets the tracking flag and then runs the Done
                        // handler, which reloads the tracked runners from storage and redraws.
                        tvDone.performClick()
                    }
                }
            )
            rvSearchRunner.adapter = runnerSearchListAdapter
            runnerSearchListAdapter.notifyDataSetChanged()
            tvDone.visibility = View.VISIBLE

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only request code 2 is handled. A cancel or a missing result also lands in the else
            // branch and shows the error toast.
            2 -> if (resultCode == Activity.RESULT_OK && data != null) {
                etSearch.setText(AppUiUtils.extractSpeechResult(data))
                // The recognized text is placed in the field first, because runSearch reads the
                // query from etSearch.
                runSearch()
            } else {
                Toast.makeText(
                    mActivity,
                    mActivity.resources?.getString(R.string.tracking_floating_permission_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * This runs each time a child fragment, such as a split page, is attached. It stores the host
     * activity as the callback, and any cast failure is rethrown as ClassCastException.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        try {
            mainActivityCallback = mActivity as MainActivityCallback
        } catch (e: Exception) {
            throw ClassCastException("$this must implement FragMACtInt")
        }
    }

    /**
     * This is used to request the checkpoint information for all
     * the saved/tracking runners.
     */
    fun buildCheckpointInput(): CheckpointInput?  {
        // Stays null when there are no tracked runners, and any exception while building also
        // returns null; refreshTrackedView skips the request in both cases.
        var checkPointInput: CheckpointInput? = null
        val uuid= DeviceUtils.getDeviceId(mActivity)
        try {
            if (trackedRunners != null && !trackedRunners!!.isEmpty()) {
                checkPointInput = CheckpointInput()
                checkPointInput.uuid= DeviceUtils.getDeviceId(mActivity)
                checkPointInput.marathonName = AppConfig.marathonName
                // The flag field takes a string, so false is sent as the text "false".
                checkPointInput.flag = false.toString()
                checkPointInput.lang = language
                checkPointInput.uuid = uuid
                val searchKeys = ArrayList<SearchKey>()
                val size = trackedRunners!!.size
                for (i in 0 until size) {
                    val runner = trackedRunners!![i]
                    // Adds one key per tracked runner in list order, made from its chipcode and
                    // virtual-run flag. For example, two tracked runners give two keys.
                    searchKeys.add(SearchKey(
                        runner.chipcode,
                        runner.isVirtualRun
                    ))
                }
                // A token is sent only for marathons listed in tokenRequiredMarathons. It is read
                // from the stored "token_id_2022" value, with a fixed string used when nothing is
                // stored; other marathons send null.
                val tokenId: String?=
                    if (AppConfig.marathonName in AppConfig.tokenRequiredMarathons) {
                        PreferenceStore.getStoredValue(mActivity, "token_id_2022")
                            ?: "TOKEN_ID_PLACEHOLDER"
                    } else null
                checkPointInput.tokenId=tokenId
                checkPointInput.searchKey = searchKeys
            }
        } catch (ex: Exception) {

            ex.message
            return null

        }

        return checkPointInput
    }

    /**
     * this is return th list of runners from the preference store.
     *
     * @return list of runners.
     */

    fun getTrackedRunnersList(): ArrayList<RunnerIndividual>? {

        // Returns null when nothing is stored or parsing throws. When parsing succeeds, it also
        // overwrites trackedRunners, so callers that assign the result get the same list back.
        val strJson: String?
        try {
            strJson = PreferenceStore.getStoredValue(mActivity, AppConfig.trackedRunnersKey)
            if (strJson != null) {
                trackedRunners = Gson().fromJson(
                    strJson,
                    RunnerIndividualListType().type
                )
                return trackedRunners
            }


        } catch (ex: Exception) {
            ex.message
            return null
        }

        return null
    }




    /**
     * Mirrors getTrackedRunnersList for checkpoint info. Any exception is caught without action,
     * and null is returned.
     */
    fun getTrackedRunnerInfoList(): ArrayList<RunnerInfo>? {

        val strJson: String?

        try {

            strJson = PreferenceStore.getStoredValue(mActivity, AppConfig.runnerInfoKey)

            if (strJson != null) {
                trackedRunnerInfos = Gson().fromJson(
                    strJson,
                    RunnerInfoListType().type
                )
                return trackedRunnerInfos
            }


        } catch (ex: Exception) {
        }

        return null
    }

    /**
     * Returns the adapter from the latest refreshTrackedView; calling it before one exists throws
     * UninitializedPropertyAccessException.
     */
    fun getRunnerAdapter(): TrackedRunnerAdapter {
        return trackedRunnerAdapter
    }

    /**
     * Removal needs the runner to pass verification against trackedRunnersKey, the key the list is kept under. The stored chip and its
     * runner info are both removed by chipcode. If verification fails, nothing changes and the
     * removal callback is not called.
     */
    fun removeTrackedRunner(runner: RunnerIndividual, position: Int) {
        try {
            if (RunnerStore.verifyRunner(runner, mActivity, AppConfig.trackedRunnersKey)) {
                RunnerStore.removeRunnerChip(mActivity, runner.chipcode, AppConfig.trackedRunnersKey)
                RunnerStore.removeRunnerInfo(mActivity, runner.chipcode, AppConfig.runnerInfoKey)
                // The row is removed from the adapter's own list by position. The notifications
                // below then redraw from that position to the new end.
                trackedRunnerAdapter.runners?.removeAt(position)
                trackedRunnerAdapter.notifyItemRemoved(position)
                // The change range starts at the removed position and covers the new size. For
                // example, removing position 1 of 4 notifies the range starting at 1 with count 3.
                trackedRunnerAdapter.runners?.size?.let {
                    trackedRunnerAdapter.notifyItemRangeChanged(position, it)
                }
                trackedRunnerAdapter.notifyDataSetChanged()
                // The swipe layout for the row is keyed by its position as a string, so it is
                // closed by that same key.
                trackedRunnerAdapter.viewBinder.closeLayout(position.toString())

                if (trackedRunnerAdapter.runners != null && trackedRunnerAdapter.runners!!.isEmpty()) {
                    // When the adapter's list becomes empty, refreshTrackedView decides the screen
                    // again from trackedRunners.
                    refreshTrackedView()
                }
            }
        } catch (ex: Exception) {
            ex.message
        }

    }
    /**
     * Each call builds a new adapter over trackedRunners. Any exception, including a lateinit view
     * not yet assigned, is swallowed.
     */
    fun refreshTrackedView() {
        try {
            if (trackedRunners != null && !trackedRunners!!.isEmpty()) {
                // 2 = tracked runners list
                vfTracking.displayedChild = 2
                rlSearch.visibility = View.GONE
                trackedRunnerAdapter = TrackedRunnerAdapter(trackedRunners,
                    mActivity,
                    object : TrackedRunnerAdapter.RunnerActionListener {

                        override fun onRunnerInfoChanged(item: RunnerInfo?) {}


                        // Hides the keyboard and builds the pager, then opens the multi-runner
                        // split activity with RunnerSelectedRunner set to 0, whatever the clicked
                        // position was.
                        override fun onRunnerClick(runner: RunnerIndividual?, position: Int) {
                            val inputMethod =
                                mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            if (mActivity.currentFocus != null) {
                                inputMethod.hideSoftInputFromWindow(
                                    mActivity.currentFocus?.windowToken,
                                    0
                                )
                            }
                            setupSplitsPager()
                            // 3 = split details
                            vfTracking.displayedChild = 3
                            val intent =
                                Intent(mActivity, TrackingSplitDetailsMultipleRunnersActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            val bundle = Bundle()
                            bundle.putBoolean("Splits_from_race_ambassador", true)
                            bundle.putInt("RunnerSelectedRunner", 0)
                            intent.putExtras(bundle)
                            startActivity(intent)


                        }

                        // The "update_push_runner_vr" flag is set even when runner is null and
                        // nothing is removed.
                        override fun onRunnerDelete(runner: RunnerIndividual?, position: Int) {

                            val inputMethod =
                                mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            if (mActivity.currentFocus != null) {
                                inputMethod.hideSoftInputFromWindow(
                                    mActivity.currentFocus?.windowToken,
                                    0
                                )
                            }

                            if (runner != null) {
                                removeTrackedRunner(runner, position)
                            }
                            PreferenceStore.putBoolean2(
                                mActivity,
                                "update_push_runner_vr",
                                true
                            )


                        }

                        // Inserts the moved item at toPosition and then removes its old copy at
                        // fromPosition + 1. For example, moving from 2 to 0 on [A,B,C] gives
                        // [C,A,B,C] and then [C,A,B].
                        override fun onRunnerMove(fromPosition: Int, toPosition: Int) {
                            if (trackedRunners == null) {
                                return
                            }

                            if (fromPosition < 0 || fromPosition > trackedRunners!!.size
                                || toPosition < 0 || toPosition > trackedRunners!!.size)
                                return

                            val tmp = trackedRunners!![fromPosition]
                            trackedRunners!!.add(toPosition, tmp)
                            trackedRunners!!.removeAt(fromPosition +1 )
                            // The new order is saved under trackedRunnersKey, so the next
                            // getTrackedRunnersList returns it.
                            RunnerStore.saveRunners(mActivity,trackedRunners,AppConfig.trackedRunnersKey)
                            getRunnerAdapter().notifyItemMoved(fromPosition, toPosition)
                            getRunnerAdapter().notifyItemChanged(fromPosition)
                            getRunnerAdapter().notifyItemChanged(toPosition)
                            getRunnerAdapter().notifyDataSetChanged()
                            // The list is then redrawn with a fresh adapter built over the
                            // reordered list.
                            refreshTrackedView()

                        }
                    }
                )


                rvTrackedRunners.adapter = trackedRunnerAdapter
                trackedRunnerAdapter.notifyDataSetChanged()
                tvDone.visibility = View.GONE
                // When online, checkpoints are requested for all tracked runners; offline, only
                // the spinner is stopped.
                if (NetworkUtils.isConnected(mActivity)) {
                    val checkpointInput = buildCheckpointInput()
                    if (checkpointInput != null) {
                        val searchKey = checkpointInput.searchKey
                        if (searchKey != null) {
                            searchKey.isEmpty()
                            checkpointInput.uuid= DeviceUtils.getDeviceId(mActivity)
                            checkpointInput.uuid= DeviceUtils.getDeviceId(mActivity)
                            // The presenter reports back through the RunnerListView callbacks,
                            // such as onCheckpointResult or onFailure.
                            presenter?.fetchCheckpoint(checkpointInput)
                        }
                    }
                } else {
                    swipeRefreshLayout.isRefreshing = false
                }
            } else {
                // 0 = search form
                vfTracking.displayedChild = 0
                tvDone.visibility = View.GONE
                rlSearch.visibility = View.VISIBLE

            }
        } catch (ex: Exception) {

            ex.message

        }

    }

    /**
     * Searches by the pid/name or bib number passed in the arguments when the
     * search field is empty; otherwise runs a search on the entered text.
     */
    fun doSearch() {

        // Only a blank field uses the argument values. Any typed text goes straight to runSearch.
        if (!StringUtils.hasContent(etSearch.text.toString()) && etSearch.text.toString().trim().isEmpty()) {
            // The pid search passes true as the fourth argument to searchRunner, while the bib
            // number and typed-text searches pass false.
            if (searchPid != null && searchRunnerName != null) {
                if (NetworkUtils.isConnected(mActivity)) {
                    showProgress()
                    var tokenId: String?
                    tokenId =
                        if (AppConfig.marathonName
                            in AppConfig.tokenRequiredMarathons
                        ) {
                            PreferenceStore.getStoredValue(mActivity, "token_id_2022")
                                ?: "TOKEN_ID_PLACEHOLDER"
                        } else null
                    val uuid= DeviceUtils.getDeviceId(mActivity)
                    if(presenter!=null && language!=null) {
                        presenter!!.searchRunner(searchPid, tokenId, language!!, true, AppConfig.marathonName, uuid)
                    }
                    // After the request, the field shows the runner name instead of the pid.
                    etSearch.setText(searchRunnerName)
                } else {
                    Toast.makeText(
                        mActivity,
                        mActivity.resources?.getString(R.string.error_no_internet_connectivity),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } else if (searchBibNumber != null) {
                if (NetworkUtils.isConnected(mActivity)) {
                    var tokenId: String?
                    showProgress()
                    tokenId =
                        if (AppConfig.marathonName
                            in AppConfig.tokenRequiredMarathons
                        ) {
                            PreferenceStore.getStoredValue(mActivity, "token_id_2022")
                                ?: "TOKEN_ID_PLACEHOLDER"
                        } else null
                    val uuid= DeviceUtils.getDeviceId(mActivity)
                    if(presenter!=null && language!=null) {
                        presenter!!.searchRunner(searchBibNumber, tokenId, language!!, false, AppConfig.marathonName, uuid)
                    }

                    // The bib number is written into the field, so a later runSearch or Done acts
                    // on it.
                    etSearch.setText(searchBibNumber)
                } else {
                    Toast.makeText(
                        mActivity,
                        mActivity.resources.getString(R.string.error_no_internet_connectivity),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // No arguments and no text together produce the empty-search toast.
                Toast.makeText(
                    mActivity,
                    mActivity.resources?.getString(R.string.tracking_empty_search_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            runSearch()
        }
        // The keyboard is hidden in every branch, including the error toasts.
        AppUiUtils.hideKeyboard(mActivity)

    }

    override fun showProgress() {

        if (progressBar != null) {
            progressBar!!.visibility = View.VISIBLE
        }


    }

    /**
     * Searches runners by the text entered in the search field.
     */
    fun runSearch() {
        // The search event is logged before the network and empty-text checks, so it is recorded
        // even when no request is sent.
        try {
            AnalyticsLogger.logEvent(mActivity, AnalyticsEvent.AndroidTrackingMeSearch)
            val inputMethod =
                mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (mActivity.currentFocus != null) {
                inputMethod.hideSoftInputFromWindow(
                    mActivity.currentFocus
                        ?.windowToken, 0
                )
            }
            if (NetworkUtils.isConnected(mActivity)) {
                if (StringUtils.hasContent(etSearch.text.toString())) {
                    showProgress()
                    var tokenId: String?

                    tokenId =
                        if (AppConfig.marathonName
                            in AppConfig.tokenRequiredMarathons)
                            PreferenceStore.getStoredValue(mActivity, "token_id_2022")
                                ?: "TOKEN_ID_PLACEHOLDER"
                        else null
                    val etSearchText=etSearch.text.toString()
                    val uuid= DeviceUtils.getDeviceId(mActivity)
                    if (presenter != null && language!=null) {
                        presenter!!.searchRunner(
                            etSearchText,
                            tokenId,
                            language!!,
                            false,
                            AppConfig.marathonName,
                            uuid
                        )
                        // Old results are cleared until showSearchResults or showRunnersList
                        // attaches a new adapter. If the presenter or language is null, neither
                        // the request nor the clearing happens.
                        rvSearchRunner.adapter = null
                    }
                    return
                }
                else{
                    Toast.makeText(
                        mActivity,
                        mActivity.resources.getString(R.string.tracking_empty_search_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } else {
                Toast.makeText(
                    mActivity,
                    mActivity.resources.getString(R.string.error_no_internet_connectivity),
                    Toast.LENGTH_SHORT
                ).show()
            }

        } catch (ex: Exception) {
            // Any exception from the lookup, the keyboard or the request is swallowed, and no
            // toast is shown.
            ex.message
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when {
            // Only the first grant result is checked. A grant does nothing further, and anything
            // else shows the no-permission toast.
            grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
            }
            else -> Toast.makeText(
                mActivity,
                mActivity.getString(R.string.camera_no_write_permission),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Stops both the progress bar and the pull-to-refresh indicator after showing the message.
     */
    override fun showError(error: String) {

        Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show()

        hideProgress()
        swipeRefreshLayout.isRefreshing = false

    }

    /**
     * Works like showSearchResults, but passes isSearch through, uses a selection listener that
     * does nothing, and leaves the type-runners row untouched. An empty list returns after
     * stopping the refresh indicator.
     */
    override fun showRunnersList(runnerList: List<RunnerIndividual>, isSearch: Boolean) {
        swipeRefreshLayout.isRefreshing = false
        try {
            if (runnerList.isEmpty()) {
                return

            } else {
                hideProgress()
                vfTracking.displayedChild = 1
                val runnerSearchListAdapter = SearchRunnerAdapter(
                    runnerList as ArrayList<RunnerIndividual>,
                    mActivity,
                    isSearch,
                    object : SearchRunnerAdapter.SearchRunnerClickListener {
                        override fun onRunnerSelected(runner: RunnerIndividual?, position: Int) {}
                    }
                )
                rvSearchRunner.adapter = runnerSearchListAdapter
                runnerSearchListAdapter.notifyDataSetChanged()
                tvDone.visibility = View.VISIBLE

            }

        } catch (ex: Exception) {

            ex.message

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * A non-empty result replaces the stored runner info JSON. The info must be stored before
     * setupSplitsPager, which reads it back from PreferenceStore to match pages. An empty result,
     * or no tracked runners, keeps the earlier stored data.
     */
    override fun onCheckpointResult(checkPointResult: CheckpointResult) {

        swipeRefreshLayout.isRefreshing = false
        try {
            val checkpoints = checkPointResult.runnerInfo
            if (checkpoints != null) {
                if (checkpoints.isEmpty()) {
                    return
                }
                if (trackedRunners == null || trackedRunners!!.isEmpty()) {
                    return
                }
                val gson = Gson()
                val json = gson.toJson(checkpoints)
                PreferenceStore.putString2(mActivity, AppConfig.runnerInfoKey, json)
                trackedRunnerAdapter.notifyDataSetChanged()
                if (json != null) {
                    setupSplitsPager()
                    vfTracking.displayedChild = 3
                }
            }
        } catch (ex: Exception) {
            ex.message

        }

    }

    /**
     * Only the refresh indicator is stopped; the progress bar keeps its current visibility.
     */
    override fun onFailure(message: String) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show()
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Internal class to inflate the required views on the ViewPager
     */
    inner class SplitsPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, 0) {

        /**
         * The order of this list is the page order. getCount() returns the page count and getItem() returns the
         * page at the given position.
         */
        val fragmentList = ArrayList<Fragment>()

        override fun getCount(): Int {
            return fragmentList.size
        }

        /**
         * Returns the prebuilt instance; FragmentStatePagerAdapter asks for a page only when no
         * existing fragment is in place for that position.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }
    }

    /**
     * Gson needs this subclass to capture ArrayList<RunnerIndividual>, because the element type is
     * erased at runtime.
     */
    internal class RunnerIndividualListType : TypeToken<ArrayList<RunnerIndividual>>()


    /**
     * Used by getTrackedRunnerInfoList. It captures the same ArrayList<RunnerInfo> type as
     * RunnerInfoListTypeToken, which setupSplitsPager uses.
     */
    internal class RunnerInfoListType : TypeToken<ArrayList<RunnerInfo>>()

    internal class RunnerInfoListTypeToken : TypeToken<ArrayList<RunnerInfo>>()


}
