/*
 * Lets the user look up runners by typed text, voice input or fragment arguments, and keeps a list
 * of tracked runners that is stored as JSON in PreferenceStore. onCreate decodes the stored list,
 * and onCreateView wires two presenters and the views, then calls refreshTrackedRunners. That call
 * builds the tracked-runner adapter and asks CheckpointPresenter for checkpoint data. The
 * presenters answer through showRunners, showSearchResults, showCheckpoint and the error
 * callbacks, which stop the refresh spinner and switch trackingFlipper between page 0 (nothing
 * tracked), page 1 (search results) and page 2 (tracked runners). Edits to the tracked list set
 * the "update_push_runner" flag. pushRunnerUpdate later sends the deduplicated chipcodes to the
 * push service, and onFavoritesUpdated clears that flag again. Views are lateinit and bound in
 * onCreateView, so any search, refresh or removal must run after that point.
 */
package app.tracking.listeners

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.speech.RecognizerIntent
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.common.MainActivityCallback as FragmentMainActivityInterface
import com.brimeria.marathon2014.common.beans.push.UpdateFavoriteRequest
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
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.common.base.BaseFragment
import app.config.AppConfig
import lib.marathon.core.common.utils.BaseApplication
import app.common.FragmentHost
import app.push.PushRegistrationApi as PushManager
import app.push.PushRegistrationListener
import app.push.registration.PushRegistrationPresenter
import app.push.view.PushRegistrationViewPresenter
import app.runner.RunnerStore
import app.tracking.adapters.SearchRunnerAdapter
import tracking.ui.runner.RunnerTrackAdapter as TrackedRunnerAdapter
import app.tracking.presenter.CheckpointPresenter
import app.tracking.presenter.SearchAndTrackingPresenterImpl
import app.tracking.view.RunnerListView
import unnamed.EmojiDialogClickListener
import java.io.File
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * The SearchRunnerFragment class loads search runner fragment.
 */
class SearchRunnerFragment : BaseFragment(), RunnerListView, PushRegistrationListener, View.OnClickListener, RunnerListView.SearchRunnerCallbacks {
    /**
     * Nullable so that showProgress and hideProgress quietly do nothing until onCreateView has
     * bound it.
     */
    private var progressBar: View? = null
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var clearButton: Button
    lateinit var voiceButton: ImageView
    lateinit var searchIcon: ImageView
    private lateinit var searchEditText: EditText
    private lateinit var searchRecycler: RecyclerView
    private lateinit var doneView: TextView
    private lateinit var trackingFlipper: ViewFlipper
    private lateinit var typeRunnersLayout: LinearLayout
    private lateinit var separatorView: View
    private var language: String? = null
    /**
     * Set in onAttachFragment from the host activity; listener is set in onAttach only when the
     * context implements FragmentHost, and onResume uses it through a safe call.
     */
    private var hostActivity: FragmentMainActivityInterface? = null
    private var listener: FragmentHost? = null
    /**
     * Created in onCreateView; runner searches and checkpoint fetches go through it, and safe
     * calls skip them while it is still null.
     */
    @JvmField var presenter: CheckpointPresenter? = null
    /**
     * In-memory copy of the list stored under trackedRunnersKey, null when nothing is stored;
     * refreshTrackedRunners hands this same reference to the tracked adapter, and onRunnerMove
     * edits it in place.
     */
    private var trackedRunners: ArrayList<RunnerIndividual>? = null
    lateinit var emojiDialog: Dialog
    /**
     * Decoded once in onCreate from savedRunnerInfosKey; null when nothing is stored or the JSON
     * cannot be parsed.
     */
    private var savedRunnerInfos: ArrayList<RunnerInfo>? = null
    private lateinit var trackedRunnerAdapter: TrackedRunnerAdapter
    private lateinit var trackedRecycler: RecyclerView
    private var favoritePresenter: PushManager? = null
    /**
     * Filled by loadRunnerList only when the stored list is non-empty, so it otherwise keeps
     * whatever value it held before.
     */
    private var runnerList: List<RunnerIndividual>? = null
    /**
     * runnerPid, runnerName and searchKey come from the fragment arguments and decide which
     * request performSearch sends when the search box is empty.
     */
    private var runnerPid: String? = null
    private var runnerName: String? = null
    private var searchKey: String? = null

    /**
     * Gson needs a TypeToken subclass to keep the generic element type, so fromJson yields
     * RunnerIndividual objects rather than untyped maps.
     */
    class RunnerListToken : TypeToken<ArrayList<RunnerIndividual>>()
    class RunnerInfoListToken : TypeToken<ArrayList<RunnerIndividual>>()

    /**
     * Builds the checkpoint request for the whole tracked list: one SearchKey per tracked runner,
     * holding its chipcode and isVirtualRun, in list order, plus device uuid, marathon name and
     * language. For example, three tracked runners give a searchKey list of three entries. Returns
     * null when nothing is tracked or when any step throws, and refreshTrackedRunners then skips
     * the fetch.
     */
    fun buildCheckpointInput(): CheckpointInput? {
        try {
            if (trackedRunners != null && !trackedRunners?.isEmpty()!!) {
                val searchKeyList = ArrayList<SearchKey>()
                val input = CheckpointInput()
                DeviceUtils.getDeviceUuid(requireBaseActivity())
                val udid = DeviceUtils.getDeviceUuid(requireBaseActivity())
                input.uuid = udid
                input.marathonName = AppConfig.constants.marathonName()
                // The request carries this flag as the string "false", not as a boolean.
                input.flag = false.toString()
                input.lang = language
                val sz: Int = trackedRunners!!.size
                for (i in 0 until sz) {
                    searchKeyList.add(SearchKey(trackedRunners!![i].chipcode, trackedRunners!![i].isVirtualRun))
                }
                // A token is sent only for marathons listed in AppConfig.tokenMarathons: the
                // stored value is used if present and a fixed fallback string otherwise. Every
                // other marathon sends null.
                val tokenId = if (AppConfig.tokenMarathons.contains(AppConfig.constants.marathonName())) PreferenceStore.getStoredValue(requireBaseActivity(), "token_id_2022") ?: "YOUR_DEFAULT_TOKEN_ID" else null

                input.tokenId = tokenId
                input.searchKey = searchKeyList
                return input
            }
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    /**
     * onCreate of SearchRunnerFragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded before any view exists, so the refresh and the argument handling in onCreateView
        // already see the stored runners.
        trackedRunners = loadTrackedRunners()
        savedRunnerInfos = try {
            val data = PreferenceStore.getStoredValue(requireBaseActivity(), AppConfig.constants.savedRunnerInfosKey)
            if (data != null) {
                val gson = Gson()
                val type = RunnerInfoListType().type
                gson.fromJson(data, type)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }

        AppUiUtils.hideKeyboard(requireBaseActivity())
        // ADJUST_NOTHING is set on the host activity's window, so the soft keyboard overlays this
        // screen instead of resizing it, and the setting applies to that whole window.
        requireBaseActivity().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

    }

    /**
     * Handles searches requested through fragment arguments. It acts only while the search box is
     * empty: a pid together with a name searches by pid with the flag true and shows the name in
     * the box, a searchKey alone searches by key with the flag false, and neither value gives the
     * empty-search toast. Text already in the box is searched as typed through searchFromInput.
     * Every request path checks the network first.
     */
    private fun performSearch() {
        // Text counts as empty only when EmailHelper.hasContent rejects it and it is also blank
        // after trimming; anything else goes to searchFromInput.
        if (!EmailHelper.hasContent(searchEditText.text.toString()) && searchEditText.text.toString().trim().isEmpty()) {
            if (runnerPid == null || runnerName == null) {
                if (searchKey != null) {
                    if (NetworkUtils.isNetworkAvailable(requireBaseActivity())) {
                        showProgress()

                        val tokenId = if (AppConfig.tokenMarathons.contains(AppConfig.constants.marathonName())) PreferenceStore.getStoredValue(requireBaseActivity(), "token_id_2022") ?: "YOUR_DEFAULT_TOKEN_ID" else null
                        val udid = DeviceUtils.getDeviceUuid(requireBaseActivity())
                        // language is filled in onCreateView before this method is called from
                        // there; while it is null, the presenter call is skipped but the box text
                        // is still set.
                        language?.let { presenter?.searchRunner(searchKey, tokenId, it, false, AppConfig.constants.marathonName(), udid) }
                        // Writing the key into the box happens after the request is sent, so the
                        // text watcher sees the change only after the search has started.
                        searchEditText.setText(searchKey)
                    } else
                        Toast.makeText(requireBaseActivity(), requireBaseActivity().resources.getString(R.string.error_no_internet_connectivity), Toast.LENGTH_SHORT).show()
                } else Toast.makeText(requireBaseActivity(), requireBaseActivity().resources?.getString(R.string.tracking_empty_search_error), Toast.LENGTH_SHORT).show()
            } else {
                if (NetworkUtils.isNetworkAvailable(requireBaseActivity())) {
                    showProgress()
                    val tokenId = if (AppConfig.tokenMarathons.contains(AppConfig.constants.marathonName())) PreferenceStore.getStoredValue(requireBaseActivity(), "token_id_2022") ?: "YOUR_DEFAULT_TOKEN_ID" else null
                    val udid = DeviceUtils.getDeviceUuid(requireBaseActivity())
                    language?.let { presenter?.searchRunner(runnerPid, tokenId, it, true, AppConfig.constants.marathonName(), udid) }
                    searchEditText.setText(runnerName)
                } else
                    Toast.makeText(requireBaseActivity(), requireBaseActivity().resources?.getString(R.string.error_no_internet_connectivity), Toast.LENGTH_SHORT).show()
            }
        } else {
            searchFromInput()
        }
        AppUiUtils.hideKeyboard(requireBaseActivity())
    }


    /**
     * Removes a tracked runner
     */
    private fun removeRunner(runnerInfo: RunnerIndividual, position: Int) {
        try {
            if (RunnerStore.canRemove(runnerInfo, requireBaseActivity(), AppConfig.constants.trackedRunnersKey)) {

                RunnerStore.removeChipcode(requireBaseActivity(), runnerInfo.chipcode, AppConfig.constants.trackedRunnersKey)
                RunnerStore.removeRunnerInfo(requireBaseActivity(), runnerInfo.chipcode, AppConfig.constants.savedRunnerInfosKey)

                trackedRunnerAdapter.runners?.removeAt(position)
                // notifyItemRemoved animates the removal, and the range change that follows
                // rebinds the later rows, whose positions have all moved down by one.
                trackedRunnerAdapter.notifyItemRemoved(position)
                if (trackedRunnerAdapter.runners != null) {
                    trackedRunnerAdapter.notifyItemRangeChanged(position, trackedRunnerAdapter.runners!!.size)
                }
                trackedRunnerAdapter.notifyDataSetChanged()
                // The adapter's viewBinder is keyed by the row position written as a string.
                trackedRunnerAdapter.viewBinder.closeLayout(position.toString())
                if (trackedRunnerAdapter.runners != null && trackedRunnerAdapter.runners!!.isEmpty()) {
                    typeRunnersLayout.visibility = View.INVISIBLE
                    separatorView.visibility = View.INVISIBLE
                    refreshTrackedRunners()
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Searches for the text in the box: it logs an analytics event, hides the keyboard, and then
     * needs both network and non-empty text, otherwise it shows the matching toast. Results come
     * back through showRunners or showSearchResults.
     */
    private fun searchFromInput() {
        // Search runner using input text
        try {
            AnalyticsLogger.logEvent(requireBaseActivity(), AnalyticsEvent.AndroidTrackingSearch)

            val imm = requireBaseActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            if (requireBaseActivity().currentFocus != null)
                imm.hideSoftInputFromWindow(requireBaseActivity().currentFocus?.windowToken, 0)

            if (NetworkUtils.isNetworkAvailable(requireBaseActivity())) {
                if (EmailHelper.hasContent(searchEditText.text.toString())) {
                    showProgress()
                    val tokenId = if (AppConfig.tokenMarathons.contains(AppConfig.constants.marathonName())) PreferenceStore.getStoredValue(requireBaseActivity(), "token_id_2022") ?: "YOUR_DEFAULT_TOKEN_ID" else null
                    val text = searchEditText.text.toString()
                    val udid = DeviceUtils.getDeviceUuid(requireBaseActivity())
                    presenter?.let { searchPresenter ->
                        language?.let {
                            searchPresenter.searchRunner(text, tokenId, it, false, AppConfig.constants.marathonName(), udid)
                            // Clearing the results list straight away keeps old hits from showing
                            // while the new request is pending; this happens only when both
                            // presenter and language are set.
                            searchRecycler.setAdapter(null)
                        }
                    }

                } else Toast.makeText(requireBaseActivity(), requireBaseActivity().resources.getString(R.string.tracking_empty_search_error), Toast.LENGTH_SHORT).show()
            } else Toast.makeText(requireBaseActivity(), requireBaseActivity().resources.getString(R.string.error_no_internet_connectivity), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.message
        }

    }

    /**
     * Create View
     * */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_search_runner, container, false)
        // Each presenter gets a model or child presenter that points back to it, so replies travel
        // model → presenter → this fragment's view callbacks.
        val searchPresenter = SearchAndTrackingPresenterImpl(this)
        searchPresenter.model = SearchAndTrackingModel(searchPresenter)
        presenter = searchPresenter
        val pushPresenter = PushRegistrationViewPresenter(this)
        pushPresenter.presenter = PushRegistrationPresenter(pushPresenter)
        favoritePresenter = pushPresenter
        // The call goes through a safe call on requireBaseActivity; when nothing usable is stored,
        // the fallback on the next lines applies.
        language = requireBaseActivity()?.let { PreferenceStore.getStoredValue(it, AppConfig.constants.languagePrefKey) }
        // A missing or empty stored language falls back to the configured default, so later searches always
        // have a language to send.
        if (!EmailHelper.hasContent(language)) language = AppConfig.constants.defaultLanguage
        trackingFlipper = v!!.findViewById(R.id.vf_tracking)
        voiceButton = v.findViewById(R.id.ll_mike_btn)
        clearButton = v.findViewById(R.id.btn_clear)
        searchIcon = v.findViewById(R.id.iv_search)
        searchEditText = v.findViewById(R.id.et_search) as EditText
        progressBar = v.findViewById(R.id.progress_bar)
        doneView = v.findViewById(R.id.tv_done)
        typeRunnersLayout = v.findViewById(R.id.rl_typerunners)
        separatorView = v.findViewById(R.id.view_separator)

        searchRecycler = v.findViewById(R.id.rv_search_runner)
        val llm = LinearLayoutManager(requireBaseActivity())
        searchRecycler.setHasFixedSize(true)
        searchRecycler.setLayoutManager(llm)

        trackedRecycler = v.findViewById(R.id.rv_tracked_runners)
        val trackingllm = LinearLayoutManager(requireBaseActivity())
        trackingllm.isSmoothScrollbarEnabled = false
        trackedRecycler.setHasFixedSize(true)
        trackedRecycler.layoutManager = trackingllm

        swipeRefresh = v.findViewById(R.id.swipe_container) as SwipeRefreshLayout
        // The spinner starts in the refreshing state. Only showRunners, showSearchResults,
        // showCheckpoint, showError, showErrorCheckpoint or a refresh without network turn it off.
        swipeRefresh.setRefreshing(true)
        swipeRefresh.setOnRefreshListener(CheckpointRefreshListener(this))

        try {
            val data = PreferenceStore.getStoredValue(requireBaseActivity(), AppConfig.constants.trackedRunnersKey)
            // Both branches hide typeRunnersLayout. The separator becomes GONE, which frees its
            // space, when a tracked list is stored, and INVISIBLE, which keeps its space, when
            // none is stored.
            if (data != null && data.length > 0) {
                typeRunnersLayout.visibility = View.INVISIBLE
                separatorView.visibility = View.GONE

            } else {
                separatorView.visibility = View.INVISIBLE
                typeRunnersLayout.visibility = View.INVISIBLE

            }
        } catch (e: Exception) {
            e.message
        }

        // The editor action and text watcher take this fragment as their target; the four click
        // listeners below all dispatch through onClick by view id.
        searchEditText.setOnEditorActionListener(SearchFragmentActionListener(this))
        searchEditText.addTextChangedListener(SearchFragmentTextWatcher(this))
        voiceButton.setOnClickListener(this)
        searchIcon.setOnClickListener(this)
        clearButton.setOnClickListener(this)
        doneView.setOnClickListener(this)

        // Runs before the arguments are handled, so the tracked adapter exists before the delete
        // branch below can call removeRunner, which uses the lateinit trackedRunnerAdapter.
        refreshTrackedRunners()


        val openFrom = arguments
        // Bundle.getInt returns 0 for a missing key, so the key-based branches need both a
        // Tracking_Search_Key and an action of 1 (search) or 2 (remove by bib number).
        if (openFrom != null && openFrom.getString("pid") != null && openFrom.getString("runner_name") != null) {
            runnerPid = openFrom.getString("pid")
            runnerName = openFrom.getString("runner_name")
            performSearch()
        } else if (openFrom != null && openFrom.getString("Tracking_Search_Key") != null && openFrom.getInt("Tracking_Action_Key") == 1) {
            searchKey = openFrom.getString("Tracking_Search_Key")
            performSearch()
        } else if (openFrom != null && openFrom.getString("Tracking_Search_Key") != null && openFrom.getInt("Tracking_Action_Key") == 2) {
            searchKey = openFrom.getString("Tracking_Search_Key")

            val searchData = arrayOf(searchKey)
            var actionResponse: String? = null
            var runnerToDelete: RunnerIndividual? = null
            var itemPosition = -1

            if (trackedRunners != null && !trackedRunners!!.isEmpty()) {
                for (runnerInfoItem in trackedRunners!!) {
                    // Matches on bibNumber and stops at the first tracked runner whose bib equals
                    // the key.
                    if (runnerInfoItem.bibNumber != null && ((runnerInfoItem.bibNumber).equals(searchKey))) {
                        runnerToDelete = runnerInfoItem
                        itemPosition = trackedRunners!!.indexOf(runnerInfoItem)
                        break
                    }
                }
                if (runnerToDelete != null && itemPosition != -1) {
                    if (RunnerStore.canRemove(runnerToDelete, requireBaseActivity(), AppConfig.constants.trackedRunnersKey)) {
                        removeRunner(runnerToDelete, itemPosition)
                        // The key is formatted into the resource string; for example, key "1234"
                        // appears inside the deleted message.
                        actionResponse = requireBaseActivity().resources?.getString(R.string.tracking_runner_deleted)?.let { String.format(it, *searchData) }
                    } else return v
                } else actionResponse = requireBaseActivity().resources?.getString(R.string.tracking_no_runner_found)?.let { String.format(it, *searchData) }
            } else actionResponse = requireBaseActivity().resources?.getString(R.string.tracking_no_runner_found)?.let { String.format(it, *searchData) }

            Toast.makeText(requireBaseActivity(), actionResponse, Toast.LENGTH_SHORT).show()
        }
        return v
    }

    /**
     * Get Tracked Runners
     * */
    private fun loadTrackedRunners(): ArrayList<RunnerIndividual>? {
        try {
            val data = PreferenceStore.getStoredValue(requireBaseActivity(), AppConfig.constants.trackedRunnersKey)
            if (data != null) {
                val gson = Gson()
                val type = RunnerListToken().type
                trackedRunners = gson.fromJson(data, type)
                return trackedRunners
            }
        } catch (e: Exception) {
            e.message
        }

        return null
    }

    /**
     * Refresh tracked runners
     **/
    fun refreshTrackedRunners() {
        try {
            if (trackedRunners != null && !trackedRunners!!.isEmpty()) {
                trackingFlipper.displayedChild = 2
                trackedRunnerAdapter = TrackedRunnerAdapter(trackedRunners!!, requireBaseActivity(), object : TrackedRunnerAdapter.RunnerActionListener {
                    override fun onRunnerClick(element: RunnerIndividual?, position: Int) {
                        val imm = requireBaseActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        if (requireBaseActivity().currentFocus != null)
                            imm.hideSoftInputFromWindow(requireBaseActivity().currentFocus?.windowToken, 0)

                        // Both flags are cleared before the details screen opens, and only the
                        // tapped position is passed in the extras.
                        PreferenceStore.putBoolean2(requireBaseActivity(), "LEADERBOARD_DETAILS", false)
                        PreferenceStore.putBoolean2(requireBaseActivity(), "RACE_TRACKING_ME_FLAG", false)
                        val intent = Intent(requireBaseActivity(), TrackingSplitDetailsMultipleRunnersActivity::class.java)
                        // REORDER_TO_FRONT brings an existing details activity forward instead of
                        // stacking another copy, and the new extras are delivered to it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        val bundle = Bundle()
                        bundle.putBoolean("Splits_from_tracking", true)
                        bundle.putInt("RunnerSelectedRunner", position)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }

                    override fun onRunnerDelete(element: RunnerIndividual?, position: Int) {
                        val imm = requireBaseActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        if (requireBaseActivity().currentFocus != null)
                            imm.hideSoftInputFromWindow(requireBaseActivity().currentFocus?.windowToken, 0)

                        if (element != null)
                            removeRunner(element, position)

                        // The flag is set whether or not the removal was allowed. The next
                        // pushRunnerUpdate, from Done or onViewCreated, then sends the favorites.
                        PreferenceStore.putBoolean2(requireBaseActivity(), "update_push_runner", true)
                    }

                    override fun onRunnerMove(fromIndex: Int, toIndex: Int) {
                        // The element at fromIndex is inserted at toIndex, and then index
                        // fromIndex + 1 is removed. For example, [A,B,C] moved from 2 to 0 becomes
                        // [C,A,B,C] and then [C,A,B]. The list is saved, and refreshTrackedRunners
                        // rebuilds the adapter and fetches checkpoints again.
                        if (trackedRunners != null && fromIndex >= 0 && fromIndex <= trackedRunners!!.size && toIndex >= 0 && toIndex <= trackedRunners!!.size) {
                            val element = trackedRunners?.get(fromIndex)
                            if (element != null)
                                trackedRunners?.add(toIndex, element)
                            trackedRunners?.removeAt(fromIndex + 1)
                            RunnerStore.saveRunnerList(requireBaseActivity(), trackedRunners, AppConfig.constants.trackedRunnersKey)
                            getTrackedAdapter().notifyItemMoved(fromIndex, toIndex)
                            getTrackedAdapter().notifyItemChanged(fromIndex)
                            getTrackedAdapter().notifyItemChanged(toIndex)
                            getTrackedAdapter().notifyDataSetChanged()
                            refreshTrackedRunners()
                        }
                    }

                    override fun onRunnerInfoChanged(info: RunnerInfo?) {
                        try {
                            // A new dialog replaces emojiDialog each time; the field holds only
                            // the most recent one.
                            emojiDialog = Dialog(requireBaseActivity())
                            val displaymetrics = DisplayMetrics()
                            requireBaseActivity().windowManager?.defaultDisplay?.getMetrics(displaymetrics)
                            val width = displaymetrics.widthPixels

                            val dialogInfo = View.inflate(requireBaseActivity(), R.layout.emoji_popup, null)
                            val emojiFlipper: ViewFlipper = dialogInfo.findViewById(R.id.vf_dialog_emoji)
                            val deleteEmoji: ImageView = dialogInfo.findViewById(R.id.iv_dialog_emoji_delete)
                            val createEmoji: ImageView = dialogInfo.findViewById(R.id.iv_dialog_emoji_create)
                            val emojiImage: ImageView = dialogInfo.findViewById(R.id.iv_dialog_emoji)
                            val mikeIcon: LinearLayout = dialogInfo.findViewById(R.id.ll_create_emoji)
                            val name: TextView = dialogInfo.findViewById(R.id.tv_dialog_runner_name)
                            val nameCreate: TextView = dialogInfo.findViewById(R.id.tv_dialog_name)
                            val shortName: TextView = dialogInfo.findViewById(R.id.tv_dialog_short_name)

                            name.text = info?.name
                            nameCreate.text = info?.name
                            shortName.text = info?.shortName

                            // The same listener class serves the three views and is told apart by
                            // the codes 0, 1 and 2, each getting this fragment and the runner
                            // info.
                            deleteEmoji.setOnClickListener(EmojiDialogClickListener(0, this@SearchRunnerFragment, info))
                            createEmoji.setOnClickListener(EmojiDialogClickListener(1, this@SearchRunnerFragment, info))
                            mikeIcon.setOnClickListener(EmojiDialogClickListener(2, this@SearchRunnerFragment, info))

                            if (EmailHelper.hasContent(info?.chipcode)) {
                                val sdEmojiDir = File(requireBaseActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "emoji")
                                // The emoji is looked up as <app pictures
                                // dir>/emoji/<chipcode>.png. When the file is missing, the flipper
                                // shows child 1 instead of the image.
                                val localEmojiPath = sdEmojiDir.absolutePath + "/" + info?.chipcode + ".png"

                                if (File(localEmojiPath).exists()) {
                                    if (EmailHelper.hasContent(localEmojiPath)) {
                                        // Disk and memory caching are off, so a file rewritten at
                                        // the same path is read fresh instead of coming from
                                        // Glide's cache.
                                        Glide.with(requireBaseActivity()).load(localEmojiPath).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(ContextCompat.getDrawable(requireBaseActivity(), R.drawable.emoji_sample)).error(ContextCompat.getDrawable(requireBaseActivity(), R.drawable.emoji_sample)).circleCrop()).into(emojiImage)
                                    }
                                } else {
                                    emojiFlipper.displayedChild = 1
                                }

                            }

                            // The no-title feature has to be requested before setContentView,
                            // because Android refuses feature requests once content has been
                            // added.
                            emojiDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
                            emojiDialog.setContentView(dialogInfo)
                            emojiDialog.setCanceledOnTouchOutside(true)
                            // Integer division sets the width to six sevenths of the screen; for
                            // example, 1080 px gives 6480 / 7 = 925 px.
                            emojiDialog.window?.setLayout(width * 6 / 7, WindowManager.LayoutParams.WRAP_CONTENT)
                            emojiDialog.show()
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                })
                trackedRecycler.adapter = trackedRunnerAdapter
                trackedRunnerAdapter.notifyDataSetChanged()
                doneView.visibility = View.GONE
                if (NetworkUtils.isNetworkAvailable(requireBaseActivity())) {
                    val checkpointInput = buildCheckpointInput()
                    if (checkpointInput != null && checkpointInput.searchKey != null) {
                        checkpointInput.uuid = DeviceUtils.getDeviceUuid(requireBaseActivity())
                        checkpointInput.uuid = DeviceUtils.getDeviceUuid(requireBaseActivity())
                        presenter?.fetchCheckpoint(checkpointInput)
                    }
                } else {
                    // No request is sent without network, so no callback would stop the spinner;
                    // it is stopped here instead.
                    swipeRefresh.isRefreshing = false
                }
            } else {
                trackingFlipper.displayedChild = 0
                doneView.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Get Tracked Runner Adapter
     */
    private fun getTrackedAdapter(): TrackedRunnerAdapter {
        return trackedRunnerAdapter
    }

    /**
     * Push tracked runner update
     */
    fun pushRunnerUpdate() {
        try {
            if (trackedRunners != null && !trackedRunners!!.isEmpty()) {
                if (PreferenceStore.getBoolean(requireBaseActivity(), "update_push_runner"))
                    if (PreferenceStore.getBoolean(requireBaseActivity(), "PUSH_DONE")) {
                        val request = buildUpdateFavoriteRequest()
                        val appContext = requireBaseActivity()
                        showProgress()
                        favoritePresenter?.updateFavorite(appContext, request)
                    }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Update Push Runner
     */
    private fun buildUpdateFavoriteRequest(): UpdateFavoriteRequest? {
        try {
            loadRunnerList()
            // The device id push registered under (NotYouClickListener sends the same).
            val udid = DeviceUtils.getDeviceId(requireBaseActivity())
            val request = UpdateFavoriteRequest()
            val chipcodes = ArrayList<String>()
            request.chipcode = chipcodes
            request.uuid = udid
            request.deviceType = "Android"
            if (runnerList != null) {
                val sz = runnerList!!.size
                for (i in 0 until sz) {
                    if (!chipcodes.contains(runnerList!![i].chipcode))
                        runnerList!![i].chipcode?.let { chipcodes.add(it) }
                }
            }
            return request
        } catch (e: Exception) {
            e.message
        }

        return null
    }

    /**
     * Only a NullPointerException while reading is caught here; a parse failure propagates to
     * buildUpdateFavoriteRequest, which catches it. An empty stored list leaves runnerList
     * unchanged.
     */
    private fun loadRunnerList() {
        var runnerJSON: String? = null
        try {
            runnerJSON = PreferenceStore.getStoredValue(requireBaseActivity(), AppConfig.constants.trackedRunnersKey)
        } catch (ex: NullPointerException) {
            runnerJSON = null
        }

        var favoriteRunners: List<RunnerIndividual>? = null
        if (runnerJSON != null && runnerJSON.length > 0) {
            val gson = Gson()
            val type = RunnerInfoListToken().type
            favoriteRunners = gson.fromJson(runnerJSON, type)
        }
        if (favoriteRunners != null && !favoriteRunners.isEmpty()) {
            runnerList = favoriteRunners
        }
        ("runnerList:" + runnerList + " ")
    }

    /**
     * Validate Loader Display
     */
    override fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Show Error
     **/
    override fun showError(message: String) {
        Toast.makeText(requireBaseActivity(), message, Toast.LENGTH_SHORT).show()
        hideProgress()
        swipeRefresh.isRefreshing = false
    }

    /**
     * onResume of SearchRunnerFragment
     */
    override fun onResume() {
        super.onResume()
        // The screen view is logged only with network; the navigation request runs in either case
        // and is skipped while listener is null.
        if (NetworkUtils.isNetworkAvailable(requireBaseActivity()))
            AnalyticsLogger.logScreen(requireBaseActivity(), ScreenName.AndroidSearchRunnerScreen)
        listener?.setNavigationVisible(true)
    }

    /**
     * Voice starts speech recognition under request code 2, which onActivityResult matches. Clear
     * empties the box and hides the clear and voice buttons. Done reloads the tracked list from
     * storage, refreshes it and sends any pending favorites update.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_mike_btn -> {
                val voiceInput = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                voiceInput.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                try {
                    startActivityForResult(voiceInput, 2)
                    // The box is emptied only once the recognizer has launched; when no activity
                    // can handle the intent, the toast below is shown instead.
                    searchEditText.setText("")
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(requireBaseActivity(), getString(R.string.error_voice_search_not_supported), Toast.LENGTH_SHORT).show()
                }
                // The voice button event is logged even when recognition could not start.
                if (NetworkUtils.isNetworkAvailable(requireBaseActivity()))
                    AnalyticsLogger.logEvent(requireBaseActivity(), AnalyticsEvent.AndroidTrackingVoiceButton)
            }
            R.id.iv_search -> searchFromInput()
            R.id.btn_clear -> {
                searchEditText.setText("")
                clearButton.visibility = View.GONE
                voiceButton.visibility = View.GONE
                AppUiUtils.hideKeyboard(requireBaseActivity())
            }
            R.id.tv_done -> {

                    AnalyticsLogger.logEvent(requireBaseActivity(), AnalyticsEvent.AndroidTrackingdoneClick)

                searchEditText.setText("")
                trackedRunners = loadTrackedRunners()
                refreshTrackedRunners()
                pushRunnerUpdate()
                AppUiUtils.hideKeyboard(requireBaseActivity())
            }
        }
    }

    /**
     * Actvity Result
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 2 belongs to the voice button. A successful result puts the spoken text
        // into the box and searches it at once, and any other result shows the error toast.
        when (requestCode) {
            2 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val text = AppUiUtils.extractSpeechResult(data)
                searchEditText.setText(text)
                searchFromInput()
            } else {
                Toast.makeText(requireBaseActivity(), requireBaseActivity().resources?.getString(R.string.tracking_floating_permission_error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // The exception is thrown and caught right here, so a host that does not implement
        // FragmentHost leaves listener null rather than stopping the app.
        try {
            if (activity !is FragmentHost) {
                throw RuntimeException(activity.toString() + activity.resources?.getString(R.string.error_must_implement_fragmentActivityInterface))
            }

            listener = activity as FragmentHost?
        } catch (e: RuntimeException) {
            e.message
        }
    }

    /**
     * onAttachFragment to activity
     **/
    override fun onAttachFragment(childFragment: Fragment) {
        // Runs when a child fragment attaches: hostActivity comes from the activity and listener
        // from the parent fragment, where a null parent casts to null without error. Any cast
        // failure is rethrown as a ClassCastException.
        try {
            val act = requireBaseActivity()
            hostActivity = act as FragmentMainActivityInterface
            listener = this.getParentFragment() as FragmentHost?
        } catch (ex: Exception) {
            throw ClassCastException("$this must implement FragMACtInt")
        }
    }

    /**
     * Ends the flow started in pushRunnerUpdate; clearing the flag stops the same update from
     * being sent again.
     */
    override fun onFavoritesUpdated() {
        hideProgress()
        refreshTrackedRunners()
        PreferenceStore.putBoolean2(requireBaseActivity(), "update_push_runner", false)
    }

    override fun onRegistrationFailed() {

    }

    /**
     * showRunners
     */
    override fun showRunners(runnerList: List<RunnerIndividual>, search: Boolean) {
        // The spinner stops first; an empty list then returns with nothing else changed.
        swipeRefresh.isRefreshing = false

        try {
            if (runnerList.isEmpty())
                return

            hideProgress()
            trackingFlipper.displayedChild = 1
            val searchRunnerAdapter = SearchRunnerAdapter(runnerList as ArrayList<RunnerIndividual>, requireBaseActivity(), search)
            searchRecycler.adapter = searchRunnerAdapter
            searchRunnerAdapter.notifyDataSetChanged()
            doneView.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * showSearchResults
     */
    override fun showSearchResults(runnerList: List<RunnerIndividual>) {
        swipeRefresh.isRefreshing = false
        // Header and separator are hidden even when the result list is empty; page and adapter
        // change only when there are results.
        typeRunnersLayout.visibility = View.GONE
        separatorView.visibility = View.GONE
        if (!runnerList.isEmpty()) {
            hideProgress()
            trackingFlipper.displayedChild = 1
            val searchRunnerAdapter = SearchRunnerAdapter(runnerList as ArrayList<RunnerIndividual>, requireBaseActivity(), false)
            searchRecycler.adapter = searchRunnerAdapter
            searchRunnerAdapter.notifyDataSetChanged()
            doneView.visibility = View.VISIBLE
        }
    }

    /**
     * showCheckpoint
     */
    override fun showCheckpoint(model: CheckpointResult) {
        // Stores the returned runner infos as JSON under savedRunnerInfosKey, keeping only those
        // whose chipcode is still tracked. For example, a reply for A, B and C while A and C are
        // tracked stores A and C. The tracked adapter is then told to rebind.
        swipeRefresh.isRefreshing = false
        try {
            val receivedCheckpointInfo = model.runnerInfo
            if (receivedCheckpointInfo != null && !receivedCheckpointInfo.isEmpty()) {
                if (trackedRunners != null && !trackedRunners!!.isEmpty()) {
                    val gson = Gson()
                    // a reply that lands after a runner was removed keeps no progress of that runner
                    val json = gson.toJson(receivedCheckpointInfo.filter { info -> trackedRunners!!.any { it.chipcode == info.chipcode } })
                    PreferenceStore.putString2(requireBaseActivity(), AppConfig.constants.savedRunnerInfosKey, json)
                    trackedRunnerAdapter.notifyDataSetChanged()
                }
            }
        } catch (ex: Exception) {
            ex.message
        }
    }

    /**
     * showErrorCheckpoint
     */
    override fun showErrorCheckpoint(error: String) {
        Toast.makeText(requireBaseActivity(), error, Toast.LENGTH_SHORT).show()
        swipeRefresh.isRefreshing = false
    }

    /**
     * onCancel
     */
    override fun onUnregistered() {

    }

    override fun onError(message: String) {

    }

    override fun onSuccess() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view is bound, so a favorites update left pending from an earlier session
        // is sent as the screen opens, with the progress bar available.
        pushRunnerUpdate()
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser)
            // Uses the application instance rather than the activity and does nothing while that
            // instance is null.
            BaseApplication.instance?.let { PreferenceStore.putBoolean2(it, "RACE_TRACKING_ME_FLAG", false) }
    }

    companion object {
        val DEFAULT_POSITION = 0
    }
}
