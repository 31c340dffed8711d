/*
 * Shows a runner's checkpoint splits in two lists, an estimated section and a main section, built
 * from a RunnerInfo passed in the fragment arguments. onCreateView binds every view and sets up
 * both RecyclerViews. onViewCreated then reads the "checkpointData" parcelable and hands it to
 * populateSplits, which relies on those views already being bound. Stored preferences choose the
 * distance unit for the headers, the single-runner or compare layout, and the title text. When the
 * RunnerInfo is missing or has no checkpoints, showErrorMessage flips the panel to its error child
 * instead.
 */
package app.tracking.runner.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.common.base.BaseFragment
import app.tracking.listeners.CheckpointAdapter
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerCheckpoint
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo

/**
 * mContext comes from BaseFragment and is set in onCreate, before any view code here reads it.
 */
class RunnerSplitsFragment : BaseFragment() {

    /**
     * Every lateinit view is assigned in onCreateView; reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trackingCheckpointPaceHeader: TextView

    /**
     * populateSplits shows child 0 when there are checkpoints, and showErrorMessage shows child 1
     * together with the error text.
     */
    lateinit var viewFlipperCheckpointPanel: ViewFlipper
    lateinit var view_flipper_checkpoint_panel_estimated: ViewFlipper
    lateinit var rvCheckpointDetails: RecyclerView
    lateinit var llEstimated: LinearLayout
    lateinit var llRunner: LinearLayout
    lateinit var rvCheckpointDetailsEstimated: RecyclerView
    lateinit var tvErrorMessageCheckpointPanel: TextView
    lateinit var tvTimenew: TextView
    lateinit var tvPacenew: TextView
    lateinit var splitTimeofday: TextView
    lateinit var lytCheckpointheader: LinearLayout
    lateinit var lytCompareRunners: LinearLayout
    lateinit var tvRunner1: TextView
    lateinit var tvRunner2: TextView
    lateinit var headerSplits: TextView
    lateinit var trackingSplitHeader : TextView
    lateinit var trackingPaceHeader : TextView
    lateinit var trackingCheckpointSplitHeader : TextView

    /**
     * Only the main flipper switches to its error child; the estimated flipper keeps whichever
     * child it last showed.
     */
    fun showErrorMessage(errorMessage: String?) {
        viewFlipperCheckpointPanel!!.setDisplayedChild(1)
        tvErrorMessageCheckpointPanel!!.setText(errorMessage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds the host activity for the preference reads, analytics, string lookups and adapters
        // used later; the cast requires the fragment to be attached.
        mContext = activity as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root: View =
            inflater.inflate(R.layout.fragment_tracking_runner_splits, container, false)

        headerSplits = root!!.findViewById<TextView>(R.id.header_splits)
        tvRunner1 = root.findViewById<View>(R.id.tv_runer1) as TextView
        tvRunner2 = root.findViewById<View>(R.id.tv_runner2) as TextView
        lytCompareRunners = root.findViewById<View>(R.id.lyt_compare_runners) as LinearLayout
        lytCheckpointheader = root.findViewById<View>(R.id.lyt_checkpointheader) as LinearLayout
        viewFlipperCheckpointPanel =
            root.findViewById<View>(R.id.view_flipper_checkpoint_panel) as ViewFlipper
        view_flipper_checkpoint_panel_estimated =
            root.findViewById<View>(R.id.view_flipper_checkpoint_panel_estimated) as ViewFlipper
        tvErrorMessageCheckpointPanel =
            root.findViewById<View>(R.id.tv_common_error_message) as TextView
        llEstimated = root.findViewById<View>(R.id.ll_estimated_splits) as LinearLayout
        llRunner = root.findViewById<View>(R.id.ll_runner_splits) as LinearLayout
        tvErrorMessageCheckpointPanel =
            root.findViewById<View>(R.id.tv_common_error_message) as TextView
        // The error text is set to 18sp here, whatever size the layout gives it.
        tvErrorMessageCheckpointPanel!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        val ivRefresh = root.findViewById<View>(R.id.iv_common_refresh) as ImageView
        trackingSplitHeader = root.findViewById<View>(R.id.tracking_split_header) as TextView
        trackingPaceHeader = root.findViewById<View>(R.id.tracking_pace_header) as TextView
        trackingCheckpointSplitHeader = root.findViewById<View>(R.id.tracking_checkpoint_Split_header) as TextView
        trackingCheckpointPaceHeader = root.findViewById<View>(R.id.tracking_checkpoint_pace_header) as TextView
        // This screen offers no refresh action, so the shared refresh icon is hidden.
        ivRefresh.visibility = View.GONE
        context
        // A stored true for RACE_TRACKING_ME_FLAG gives the "PARTICIPANT SPLITS" title; otherwise
        // the title is "RUNNER SPLITS".
        if (PreferenceStore.getBoolean(mContext, "RACE_TRACKING_ME_FLAG")) {
            headerSplits!!.text = "PARTICIPANT SPLITS"
        } else {
            headerSplits!!.text = "RUNNER SPLITS"
        }

        tvTimenew = root.findViewById<View>(R.id.tv_timenew) as TextView
        tvPacenew = root.findViewById<View>(R.id.tv_pacenew) as TextView
        splitTimeofday = root.findViewById<View>(R.id.split_timeofday) as TextView

        rvCheckpointDetails =
            root.findViewById<View>(R.id.rv_checkpoint_details) as RecyclerView
        rvCheckpointDetailsEstimated =
            root.findViewById<View>(R.id.rv_checkpoint_details_estimated) as RecyclerView
        // Each RecyclerView gets its own LinearLayoutManager because RecyclerView rejects a layout
        // manager that is already attached to another list.
        val mLayoutManager = LinearLayoutManager(mContext)
        rvCheckpointDetails!!.setHasFixedSize(true)
        rvCheckpointDetails!!.addItemDecoration(
            DividerItemDecoration(
                rvCheckpointDetails!!.context,
                DividerItemDecoration.VERTICAL
            )
        )
        rvCheckpointDetails!!.layoutManager = mLayoutManager
        // Nested scrolling is turned off on both lists, so they scroll with the surrounding
        // container instead of on their own.
        rvCheckpointDetails!!.isNestedScrollingEnabled = false
        val mLayoutManagerEstimated = LinearLayoutManager(mContext)
        rvCheckpointDetailsEstimated!!.setHasFixedSize(true)
        rvCheckpointDetailsEstimated!!.isNestedScrollingEnabled = false
        rvCheckpointDetailsEstimated!!.layoutManager = mLayoutManagerEstimated
        rvCheckpointDetailsEstimated!!.addItemDecoration(
            DividerItemDecoration(
                (rvCheckpointDetailsEstimated)!!.context,
                DividerItemDecoration.VERTICAL
            )
        )

        return root
    }

    override fun onResume() {
        super.onResume()
        // Screen views are logged only when a network is available; a resume while offline logs
        // nothing.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            AnalyticsLogger.logScreen(mContext, ScreenName.AndroidSplitDetailsSplitsListScreen)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument bundle or key yields null, which populateSplits turns into the
        // no-splits error panel.
        val checkpointData = arguments?.getParcelable<RunnerInfo>("checkpointData")
        populateSplits(checkpointData)
    }

    /**
     * Fills the headers and both lists from runnerInfo, building fresh adapters on every call.
     */
    @SuppressLint("SetTextI18n")
    fun populateSplits(runnerInfo: RunnerInfo?) {
        // The time-of-day heading is swapped in only for a non-null RunnerInfo whose isVirtualRun
        // is exactly false; null or true keeps the layout's text.
        if (runnerInfo?.isVirtualRun == false) {
            splitTimeofday!!.text = getString(R.string.time_of_day_n_hh)
        }
        val compareWithOtherFlag: Boolean =
            PreferenceStore.getBoolean(mContext, "tracking_compare_flag")
        // The params are read here and written back unchanged below. Setting layoutParams requests
        // a new layout, so the changed weightSum takes effect.
        val params = lytCheckpointheader!!.layoutParams as LinearLayout.LayoutParams
        var distUnit = PreferenceStore.getStoredValue(mContext, "Distance_Unit")
        // A missing or empty unit falls back to miles. Any other stored value, such as "km",
        // selects the kilometre labels.
        if (distUnit.isNullOrEmpty())
            distUnit = "mi"

        if (distUnit.equals("mi")) {
            trackingSplitHeader!!.text = getString(R.string.splits_n_mile)
            trackingPaceHeader!!.text = getString(R.string.pace_n_min_mile)
            tvPacenew!!.text = getString(R.string.pace_n_min_mile)
        } else{
            trackingSplitHeader!!.text = getString(R.string.splits_n_km)
            trackingPaceHeader!!.text = getString(R.string.pace_n_min_km)
            tvPacenew!!.text = getString(R.string.pace_n_min_km)
        }
        if (runnerInfo != null) {
            if (compareWithOtherFlag) {
                // In compare mode weightSum is 5, against 4 in the single-runner branch. The time
                // and pace columns are shown, time of day is hidden, and the second runner is
                // labelled with the you text.
                lytCheckpointheader!!.weightSum = 5f
                lytCheckpointheader!!.layoutParams = params
                tvTimenew!!.visibility = View.VISIBLE
                tvPacenew!!.visibility = View.VISIBLE
                splitTimeofday!!.visibility = View.GONE
                lytCompareRunners!!.visibility = View.VISIBLE
                tvRunner2!!.text = mContext.getString(R.string.you_text)
                headerSplits!!.visibility = View.GONE
            } else {
                lytCheckpointheader!!.weightSum = 4f
                lytCheckpointheader!!.layoutParams = params
                tvTimenew!!.visibility = View.GONE
                tvPacenew!!.visibility = View.GONE
                splitTimeofday!!.visibility = View.VISIBLE
                lytCompareRunners!!.visibility = View.GONE
                headerSplits!!.visibility = View.VISIBLE
            }
            val listCheckpoints = runnerInfo!!.checkPoint
            // An empty checkpoint list leads to the error panel in the else branch below.
            if (!listCheckpoints!!.isEmpty()) {
                // Both flippers show child 0, the content child, which also undoes an earlier
                // showErrorMessage on the main flipper.
                viewFlipperCheckpointPanel!!.setDisplayedChild(0)
                view_flipper_checkpoint_panel_estimated!!.setDisplayedChild(0)

                // keep only the first word of the runner's name
                var name = runnerInfo.name
                // For example, "Alex Runner" becomes "Alex"; a name with no whitespace stays
                // unchanged.
                name = name?.replace(Regex("\\s.*"), "")
                tvRunner1!!.text = name.toString()
                // Despite its name, this list receives the estimated checkpoints and feeds
                // rvCheckpointDetailsEstimated. The list declared next feeds rvCheckpointDetails.
                val listRunnerCheckPoint: MutableList<RunnerCheckpoint?> = ArrayList<RunnerCheckpoint?>()
                val listRunnerCheckPointEstimated: MutableList<RunnerCheckpoint?> =
                    ArrayList<RunnerCheckpoint?>()
                // estimation is compared as a string, and only "true" marks an estimated
                // checkpoint.
                val collectedEstimated = runnerInfo.checkPoint?.filter { it: RunnerCheckpoint ->
                    it.estimation == "true" }

                // The main list keeps both "false" and "true", so estimated checkpoints appear in
                // both lists, and any other value, including null, appears in neither. For
                // example, estimations "false", "true", null give 1 estimated row and 2 main rows.
                val collectedRunner = runnerInfo.checkPoint?.filter { it: RunnerCheckpoint ->
                    it.estimation == "false" || it.estimation == "true" }

                // The unit is read again for the checkpoint headers, with the same miles default
                // as above.
                var distUnit = PreferenceStore.getStoredValue(mContext, "Distance_Unit")
                if (distUnit.isNullOrEmpty())
                    distUnit = "mi"

                if (distUnit.equals("mi")) {
                    trackingCheckpointSplitHeader!!.text = getString(R.string.tracking_checkpoint_label_mile)
                    trackingCheckpointPaceHeader!!.text = getString(R.string.pace_n_min_mile)
                } else{
                    trackingCheckpointSplitHeader!!.text = getString(R.string.tracking_checkpoint_label)
                    trackingCheckpointPaceHeader!!.text = getString(R.string.pace_n_min_km)
                }
                // Each section's container is hidden as a whole when its filtered list is null or
                // empty.
                if (collectedEstimated != null && collectedEstimated.isNotEmpty()) {

                    listRunnerCheckPoint.addAll(collectedEstimated)

                    llEstimated!!.visibility = View.VISIBLE
                    // A new adapter is built on every call and replaces whatever this list showed
                    // before.
                    val mAdapter = CheckpointAdapter(listRunnerCheckPoint, mContext)

                    rvCheckpointDetailsEstimated!!.adapter = mAdapter
                    mAdapter.notifyDataSetChanged()
                    rvCheckpointDetailsEstimated!!.visibility = View.VISIBLE

                } else {
                    llEstimated!!.visibility = View.GONE
                }

                if (collectedRunner != null && collectedRunner.isNotEmpty()) {
                    listRunnerCheckPointEstimated.addAll(collectedRunner)
                    llRunner!!.visibility = View.VISIBLE
                    val mAdapter = CheckpointAdapter(listRunnerCheckPointEstimated, mContext)

                    rvCheckpointDetails!!.adapter = mAdapter
                    mAdapter.notifyDataSetChanged()
                    rvCheckpointDetails!!.visibility = View.VISIBLE
                }else{
                    llRunner!!.visibility =View.GONE
                }
            } else {
                // The checkpoint list exists but is empty, so the error panel shows and the
                // estimated section is hidden as well.
                showErrorMessage(mContext.getString(R.string.tracking_no_split_info_error_msg))
                llEstimated!!.visibility = View.GONE
            }
        } else {
            // With no RunnerInfo at all, for example when the arguments are missing, only the main
            // panel's error state changes.
            showErrorMessage(mContext.getString(R.string.tracking_no_split_info_error_msg))
        }
    }

}
