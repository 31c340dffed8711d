package app.tracking.runner.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.DeviceUtils
import app.analytics.PreferenceStore
import app.common.base.BaseFragment
import app.config.AppConfig
import app.push.PushRegistrationApi
import app.marathon.core.tracking.presenter.CertificatePresenter
import com.tcs.marathonproduct.tracking_and_search.beans.certificate.CertificateResponse
import com.tcs.marathonproduct.tracking_and_search.model.TrackingCertificateModel
import app.push.PushRegistrationListener
import app.push.registration.PushRegistrationPresenter
import app.push.view.PushRegistrationViewPresenter
import app.runner.RunnerStore
import app.tracking.presenter.CheckpointPresenter
import app.tracking.presenter.SearchAndTrackingPresenterImpl
import app.tracking.view.RunnerListView
import com.brimeria.marathon2014.tracking_and_search.view.OnMapTrackingActivity
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointInput
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointResult
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.SearchKey
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual
import com.tcs.marathonproduct.tracking_and_search.model.SearchAndTrackingModel

/**
 * One runner's split details: name, bib and progress, the graph and splits (RunnerGraphSplitsFragment
 * in rl_graph_container), pull to refresh, and on the "me" tab "Not you"; elsewhere, when a "me"
 * runner exists, the compare toggle. Args: RunnerSelectedRunnerDetails (RunnerIndividual),
 * RunnerSelectedRunnerCheckpointDetails (RunnerInfo, may be null), Splits_from_race_ambassador.
 */
open class TrackingSplitDetailsFragment : BaseFragment(), RunnerListView, PushRegistrationListener, CertificatePresenter {
    @JvmField var selectedRunner: RunnerIndividual? = null
    @JvmField var runnerInfo: RunnerInfo? = null
    @JvmField var runnerList: List<RunnerIndividual>? = null
    @JvmField var trackingPresenter: PushRegistrationApi? = null
    @JvmField var swipeRefresh: SwipeRefreshLayout? = null
    private var presenter: CheckpointPresenter? = null
    private var fromMe = false
    private var root: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_tracking_split_details, container, false)
        root = v
        val args = arguments ?: Bundle()
        selectedRunner = args.getParcelable("RunnerSelectedRunnerDetails")
        runnerInfo = args.getParcelable("RunnerSelectedRunnerCheckpointDetails")
            ?: RunnerStore.getRunnerInfo(requireContext(), selectedRunner)
        fromMe = args.getBoolean("Splits_from_race_ambassador")
        val searchPresenter = SearchAndTrackingPresenterImpl(this)
        searchPresenter.model = SearchAndTrackingModel(searchPresenter)
        presenter = searchPresenter
        val push = PushRegistrationViewPresenter(this)
        push.presenter = PushRegistrationPresenter(push)
        trackingPresenter = push

        swipeRefresh = v.findViewById(R.id.swipe_split_details)
        swipeRefresh?.setOnRefreshListener(SwipeRefreshListener(this))
        val notYou = v.findViewById<TextView>(R.id.tv_not_you)
        notYou.visibility = if (fromMe) View.VISIBLE else View.GONE
        notYou.setOnClickListener(NotYouClickListener(this))
        val me = RunnerStore.runners(requireContext(), AppConfig.trackedRunnersKey).firstOrNull()
        val compare = v.findViewById<CompoundButton>(R.id.switch_compare)
        compare.visibility = if (!fromMe && me != null && me.chipcode != selectedRunner?.chipcode) View.VISIBLE else View.GONE
        compare.isChecked = PreferenceStore.getBoolean(requireContext(), "tracking_compare_flag")
        compare.setOnCheckedChangeListener { button, on ->
            CompareToggleListener(this, runnerInfo).onCheckedChanged(button, on)
            // turning it off asks again already; on, the request adds the "me" runner
            if (on) requestCheckpointSearch()
        }
        // the live map, centred on this runner; its back returns to these split details
        v.findViewById<View>(R.id.tv_on_map).setOnClickListener {
            startActivity(Intent(requireContext(), OnMapTrackingActivity::class.java)
                .putExtra("runner_data", selectedRunner?.chipcode).putExtra("runner_event", selectedRunner?.event)
                .putExtra("from_split_details", true).putExtra("runnerBundle", args))
        }
        showRunner()
        // the stored progress shows at once; a fresh one follows in the unit the settings chose
        requestCheckpointSearch()
        return v
    }

    private fun showRunner() {
        val v = root ?: return
        val info = runnerInfo
        v.findViewById<TextView>(R.id.tv_split_runner_name).text = info?.name ?: selectedRunner?.name
        v.findViewById<TextView>(R.id.tv_split_bib).text = info?.bibNumber ?: selectedRunner?.bibNumber
        v.findViewById<TextView>(R.id.tv_split_progress).text = when {
            info == null -> ""
            info.statusCode == "F" -> getString(R.string.tracking_finished, info.elapsedTime)
            info.lastCrossed.isNullOrEmpty() || info.lastCrossed == "N/A" -> getString(R.string.tracking_not_started)
            else -> getString(R.string.tracking_last_crossed, info.lastCrossed, info.time, info.percentCompleted)
        }
        showGraph()
        // a finished runner's digital certificate, asked for once
        if (info?.statusCode == "F" && !certificateAsked) {
            certificateAsked = true
            TrackingCertificateModel(this).fetchRunnerInfo(AppConfig.getClientId(), info.bibNumber, null, null)
        }
    }

    private var certificateAsked = false

    override fun onCertificateSuccess(response: CertificateResponse?) {
        val v = root ?: return
        if (response == null || !isAdded) return
        val certificate = v.findViewById<TextView>(R.id.tv_certificate)
        certificate.text = getString(R.string.tracking_certificate_text, response.name, response.event, response.finishTime)
        certificate.visibility = View.VISIBLE
    }

    override fun onCertificateError(message: String?) {}

    /** Puts the graph and splits of the runner's progress in rl_graph_container. */
    fun showGraph() {
        val info = runnerInfo ?: return
        if (!isAdded) return
        val shown = childFragmentManager.findFragmentById(R.id.rl_graph_container) as? RunnerGraphSplitsFragment
        if (shown == null) {
            val graph = RunnerGraphSplitsFragment()
            graph.arguments = Bundle().apply { putParcelable("TRACKING_GRAPH_DATA", info) }
            childFragmentManager.beginTransaction().replace(R.id.rl_graph_container, graph).commitAllowingStateLoss()
        } else {
            shown.applyRunnerInfo(info)
        }
    }

    /** The "me" runner compared with, while the compare toggle is on. */
    private fun comparedWith(): RunnerIndividual? =
        if (fromMe || !PreferenceStore.getBoolean(requireContext(), "tracking_compare_flag")) null
        else RunnerStore.runners(requireContext(), AppConfig.trackedRunnersKey).firstOrNull { it.chipcode != selectedRunner?.chipcode }

    /** Asks the backend for this runner's progress, in the unit the settings chose. */
    fun requestCheckpointSearch() {
        val runner = selectedRunner ?: return
        if (!isAdded) return
        val input = CheckpointInput()
        input.uuid = DeviceUtils.getDeviceUuid(requireActivity())
        input.marathonName = AppConfig.marathonName
        input.flag = "false"
        input.lang = PreferenceStore.getStoredValue(requireContext(), AppConfig.languageKey) ?: AppConfig.defaultLanguage
        input.searchKey = listOfNotNull(runner, comparedWith()).map { SearchKey(it.chipcode, it.isVirtualRun) }
        input.unit = distanceUnit()
        presenter?.fetchCheckpoint(input)
    }

    private fun distanceUnit(): String =
        if ("km".equals(PreferenceStore.getStoredValue(requireContext(), "Distance_Unit"), true)) "km" else "mi"

    /** The runners the "me" tab keeps, for the push favourites. */
    fun loadRunnerList() {
        runnerList = RunnerStore.runners(requireContext(), AppConfig.getRunnerKey())
    }

    override fun showProgress() {}

    override fun showError(message: String?) {
        swipeRefresh?.isRefreshing = false
        if (message != null && isAdded) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun showSearchResults(runners: List<RunnerIndividual>?) {}

    override fun showCheckpoint(result: CheckpointResult?) {
        swipeRefresh?.isRefreshing = false
        val infos = result?.runnerInfo ?: return
        if (!isAdded) return
        // the graph reads the paces of the runner shown and of "me" (when compared) from the store
        val me = comparedWith()
        for (i in infos) {
            RunnerStore.putInfo(requireContext(), i, AppConfig.keys.pacesKey())
            if (i.chipcode == me?.chipcode) RunnerStore.putInfo(requireContext(), i, AppConfig.runnerInfoKey)
        }
        runnerInfo = infos.firstOrNull { it.chipcode == selectedRunner?.chipcode } ?: return
        showRunner()
    }

    override fun onUnregistered() {}
    override fun onError(str: String?) {}
    override fun onFavoritesUpdated() {}
    override fun onRegistrationFailed() {}
    override fun onSuccess() {}

    companion object {
        @JvmField val NO_INDEX = -1
    }
}
