/*
 * Shows one tracked runner's progress and the actions around it, and keeps that progress fresh.
 * onCreateView reads the runner and any stored RunnerInfo, wires its presenters and buttons, draws
 * the stored progress through showRunner, then asks the backend through requestCheckpointSearch.
 * The reply reaches showCheckpoint, which stores every returned RunnerInfo, picks the shown
 * runner's one and redraws. showRunner in turn updates the graph child fragment and, once the
 * runner has finished, asks for the certificate. The stored compare flag decides, through
 * comparedWith, whether the "me" runner joins the request and is stored for the graph.
 */
package app.tracking.runner.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.FileProvider
import app.analytics.AppUiUtils
import app.solvovel.SolvoVelFragment
import com.brimeria.marathon2014.camera_frames.VictoryClickLauncher
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import unnamed.DigitalMedalClickListener
import unnamed.ShareResultsActivityClickListener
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
import com.brimeria.marathon2014.tracking_split_details.views.TrackingProgressBar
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
    /**
     * Holds the push registration presenter built in onCreateView. This fragment answers it
     * through the PushRegistrationListener callbacks at the end of the class.
     */
    @JvmField var trackingPresenter: PushRegistrationApi? = null
    @JvmField var swipeRefresh: SwipeRefreshLayout? = null
    /**
     * Set in onCreateView, so requestCheckpointSearch sends nothing before then.
     */
    private var presenter: CheckpointPresenter? = null
    /**
     * True when the screen was opened from the "me" tab. It shows "Not you", hides the compare
     * toggle and keeps comparedWith null.
     */
    private var fromMe = false
    /**
     * The inflated view, needed by showRunner, the certificate callback and onShareLinkDone. Each
     * of them returns early or does nothing while it is null.
     */
    private var root: View? = null
    /** Where the camera writes the victory photo (CameraClickListener, request 103). */
    @JvmField var cameraImageUri: Uri? = null
    /** The results card in the share dialog. */
    lateinit var ivShareResults: ImageView
    /**
     * The last results dialog opened, kept so dismissShareDialog can close it.
     */
    private var shareDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_tracking_split_details, container, false)
        root = v
        val args = arguments ?: Bundle()
        selectedRunner = args.getParcelable("RunnerSelectedRunnerDetails")
        // When no RunnerInfo was passed, this falls back to the stored progress for the runner's
        // chip code. Both may be null, and showRunner then shows only the passed name and bib.
        runnerInfo = args.getParcelable("RunnerSelectedRunnerCheckpointDetails")
            ?: RunnerStore.getRunnerInfo(requireContext(), selectedRunner)
        fromMe = args.getBoolean("Splits_from_race_ambassador")
        // The model takes the presenter and the presenter needs the model, so the model field is
        // filled only after both exist.
        val searchPresenter = SearchAndTrackingPresenterImpl(this)
        searchPresenter.model = SearchAndTrackingModel(searchPresenter)
        presenter = searchPresenter
        val push = PushRegistrationViewPresenter(this)
        // The view presenter and the registration presenter refer to each other, so they are
        // linked in two steps.
        push.presenter = PushRegistrationPresenter(push)
        trackingPresenter = push

        swipeRefresh = v.findViewById(R.id.swipe_split_details)
        swipeRefresh?.setOnRefreshListener(SwipeRefreshListener(this))
        val notYou = v.findViewById<TextView>(R.id.tv_not_you)
        notYou.visibility = if (fromMe) View.VISIBLE else View.GONE
        notYou.setOnClickListener(NotYouClickListener(this))
        // The "me" runner is the first one stored under AppConfig.trackedRunnersKey.
        val me = RunnerStore.runners(requireContext(), AppConfig.trackedRunnersKey).firstOrNull()
        val compare = v.findViewById<CompoundButton>(R.id.switch_compare)
        // The toggle shows only off the "me" tab, only when a "me" runner exists, and only when
        // this is not that runner. For example, opening the "me" runner's own splits from another
        // tab shows no toggle.
        compare.visibility = if (!fromMe && me != null && me.chipcode != selectedRunner?.chipcode) View.VISIBLE else View.GONE
        // The switch starts from the stored flag, the same one comparedWith and CheckpointAdapter
        // read.
        compare.isChecked = PreferenceStore.getBoolean(requireContext(), "tracking_compare_flag")
        // The listener is attached only after isChecked is set, so restoring the stored state
        // fires no toggle and no extra request.
        compare.setOnCheckedChangeListener { button, on ->
            CompareToggleListener(this, runnerInfo).onCheckedChanged(button, on)
            // turning it off asks again already; on, the request adds the "me" runner
            if (on) requestCheckpointSearch()
        }
        // the live map, centred on this runner; its back returns to these split details
        v.findViewById<View>(R.id.tv_on_map).setOnClickListener {
            // The extras carry the chip code and the event, both null when no runner was passed,
            // plus the whole argument bundle.
            startActivity(Intent(requireContext(), OnMapTrackingActivity::class.java)
                .putExtra("runner_data", selectedRunner?.chipcode).putExtra("runner_event", selectedRunner?.event)
                .putExtra("from_split_details", true).putExtra("runnerBundle", args))
        }
        v.findViewById<View>(R.id.tv_share_runner).setOnClickListener { shareRunnerLink(it) }
        v.findViewById<View>(R.id.tv_share_results).setOnClickListener { openShareResults() }
        v.findViewById<View>(R.id.tv_share_bib).setOnClickListener { openBib() }
        v.findViewById<View>(R.id.tv_medal).setOnClickListener { openMedal() }
        v.findViewById<View>(R.id.tv_camera).setOnClickListener { openCamera() }
        v.findViewById<View>(R.id.tv_share_certificate).setOnClickListener(
            CertificateShareClickListener(this, v.findViewById(R.id.ll_certificate_image)))
        v.findViewById<View>(R.id.tv_certificate_image).setOnClickListener(CertificateScreenshotClickListener(
            this, v.findViewById(R.id.webview_certificate), v.findViewById(R.id.iv_certificate)))
        // root was set above, which showRunner needs to find its views.
        showRunner()
        // the stored progress shows at once; a fresh one follows in the unit the settings chose
        requestCheckpointSearch()
        return v
    }

    private fun showRunner() {
        // Returns early before onCreateView has set root.
        val v = root ?: return
        val info = runnerInfo
        // Fetched or stored info wins over the passed runner for the name and bib.
        v.findViewById<TextView>(R.id.tv_split_runner_name).text = info?.name ?: selectedRunner?.name
        v.findViewById<TextView>(R.id.tv_split_bib).text = info?.bibNumber ?: selectedRunner?.bibNumber
        // Status "F" wins over everything else. A blank or "N/A" last crossing means not started.
        // Otherwise the line shows the last checkpoint crossed, its time and the percent
        // completed.
        v.findViewById<TextView>(R.id.tv_split_progress).text = when {
            info == null -> ""
            info.statusCode == "F" -> getString(R.string.tracking_finished, info.elapsedTime)
            info.lastCrossed.isNullOrEmpty() || info.lastCrossed == "N/A" -> getString(R.string.tracking_not_started)
            else -> getString(R.string.tracking_last_crossed, info.lastCrossed, info.time, info.percentCompleted)
        }
        // A missing percentage is drawn as "0", and a null virtual-run flag counts as not virtual.
        if (info != null) v.findViewById<TrackingProgressBar>(R.id.tracking_progress_bar).setProgressDetails(info.percentCompleted ?: "0", info.isVirtualRun == true)
        val finished = info?.statusCode == "F"
        // The results, medal and camera actions are shown only for a finished runner and hidden
        // again otherwise.
        for (id in intArrayOf(R.id.tv_share_results, R.id.tv_medal, R.id.tv_camera)) {
            v.findViewById<View>(id).visibility = if (finished) View.VISIBLE else View.GONE
        }
        // The graph is refreshed on every redraw, including the one after each backend reply.
        showGraph()
        // a finished runner's digital certificate, asked for once
        if (info?.statusCode == "F" && !certificateAsked) {
            // The flag is set before the request, so the redraw after each refresh does not ask
            // again while this fragment instance lives.
            certificateAsked = true
            TrackingCertificateModel(this).fetchRunnerInfo(AppConfig.getClientId(), info.bibNumber, null, null)
        }
    }

    /**
     * Stays false until the first redraw of a finished runner asks for the certificate.
     */
    private var certificateAsked = false

    override fun onCertificateSuccess(response: CertificateResponse?) {
        val v = root ?: return
        // A reply that arrives when the view is gone or the fragment is detached is dropped.
        if (response == null || !isAdded) return
        val text = getString(R.string.tracking_certificate_text, response.name, response.event, response.finishTime)
        v.findViewById<TextView>(R.id.tv_certificate).text = text
        // The certificate page is built from the response fields and loaded with no base URL.
        v.findViewById<WebView>(R.id.webview_certificate).loadDataWithBaseURL(null,
            "<html><body><h2>${response.event}</h2><h1>${response.name}</h1><p>${response.bibNumber}</p><h2>${response.finishTime}</h2></body></html>",
            "text/html", "utf-8", null)
        // The certificate image and its actions are made visible only here, once a certificate has
        // arrived.
        v.findViewById<View>(R.id.ll_certificate_image).visibility = View.VISIBLE
        v.findViewById<View>(R.id.ll_certificate_actions).visibility = View.VISIBLE
    }

    /** The text shared with a results image: name and finish time. */
    private fun resultsText(info: RunnerInfo?): String =
        getString(R.string.tracking_results_share_text, info?.name ?: selectedRunner?.name, info?.elapsedTime ?: "")

    /** Shares the picture the image view holds (nothing when it holds none). */
    @JvmOverloads
    fun shareImage(image: ImageView, text: String = resultsText(runnerInfo)) {
        AppUiUtils.shareBitmap(requireContext(), (image.drawable as? BitmapDrawable)?.bitmap, text)
    }

    /** The share dialog's send button: shares the results card. */
    open fun shareResultsListener(): View.OnClickListener = ShareResultsActivityClickListener(1, this)

    /** The results card (name, bib, progress, certificate) as an image in a dialog, to share. */
    private fun openShareResults() {
        // Each open builds a new dialog and replaces shareDialog, so dismissShareDialog closes
        // only the latest one.
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_share_results)
        shareDialog = dialog
        // ivShareResults is a lateinit property set only here, so reading it before the first
        // results dialog throws.
        ivShareResults = dialog.findViewById(R.id.iv_share_results)
        dialog.findViewById<View>(R.id.tv_share_results_send).setOnClickListener(shareResultsListener())
        dialog.findViewById<View>(R.id.tv_share_results_close).setOnClickListener(ShareResultsActivityClickListener(0, this))
        dialog.findViewById<View>(R.id.tv_share_results_cancel).setOnClickListener(ShareResultsActivityClickListener(2, dialog))
        dialog.show()
        // mkdirs creates cache/images when it is missing. The file must sit under a path the
        // FileProvider for AUTHORITY exposes, or getUriForFile throws.
        val dir = File(requireContext().cacheDir, "images").apply { mkdirs() }
        // Each share creates a new uniquely named temp file in that folder.
        val file = File.createTempFile("results_", ".png", dir)
        // The quality value 100 has no effect on PNG, which is lossless.
        AppUiUtils.captureView(root?.findViewById(R.id.ll_results_card))?.let { card ->
            FileOutputStream(file).use { card.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // an empty file (no card drawn) fails to load, and the dialog closes
        Picasso.get().load(FileProvider.getUriForFile(requireContext(), AUTHORITY, file)).into(ivShareResults, ProgressListener(
            dialog.findViewById<RelativeLayout>(R.id.rl_share_main), dialog.findViewById<RelativeLayout>(R.id.rl_share_progress), this))
    }

    fun dismissShareDialog() {
        shareDialog?.dismiss()
    }

    /**
     * Does the same as dismissShareDialog, for callers that use the close name.
     */
    fun onCloseClicked() = dismissShareDialog()

    private fun openMedal() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_medal)
        // The medal text reads only runnerInfo, not the passed runner.
        dialog.findViewById<TextView>(R.id.tv_medal_runner).text =
            getString(R.string.tracking_medal_text, runnerInfo?.name, runnerInfo?.elapsedTime)
        dialog.findViewById<View>(R.id.tv_share_medal).setOnClickListener(
            MedalShareClickListener(this, dialog.findViewById<LinearLayout>(R.id.ll_medal_screenshot)))
        dialog.findViewById<View>(R.id.tv_digital_medal).setOnClickListener(DigitalMedalClickListener(1, this))
        dialog.findViewById<View>(R.id.tv_medal_close).setOnClickListener(DigitalMedalClickListener(0, dialog))
        dialog.show()
    }

    /** The victory photo: taken with the camera or picked, then shown on the victory card. */
    private fun openCamera() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_camera)
        // A photo taken with the camera comes back through onActivityResult.
        dialog.findViewById<View>(R.id.tv_camera_take).setOnClickListener(CameraClickListener(this, dialog))
        dialog.findViewById<View>(R.id.tv_camera_gallery).setOnClickListener {
            dialog.dismiss()
            // The gallery path passes the same name, bib, km distance and time that
            // onActivityResult passes for a camera photo.
            VictoryClickLauncher.pickPhotoAndShow(requireContext(), runnerInfo?.name, runnerInfo?.bibNumber, distanceInKm(), runnerInfo?.elapsedTime)
        }
        dialog.findViewById<View>(R.id.tv_camera_cancel).setOnClickListener(DismissClickListener(dialog))
        dialog.show()
    }

    /** The make-your-bib form, prefilled with this runner's bib, name and event. */
    private fun openBib() {
        val form = SolvoVelFragment()
        form.arguments = Bundle().apply {
            putString("bib_no", runnerInfo?.bibNumber ?: selectedRunner?.bibNumber)
            putString("runner_name", runnerInfo?.name ?: selectedRunner?.name)
            putString("split_runner_event", runnerInfo?.event ?: selectedRunner?.event)
        }
        // The form is added over android.R.id.content with a back-stack entry, so Back removes it
        // and shows these details again.
        requireActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, form).addToBackStack(null).commit()
    }

    /** A new file in the external cache for the camera to write, as the app's FileProvider gives it. */
    fun createCameraImageUri(): Uri {
        // The millisecond timestamp in the prefix, together with createTempFile's own unique part,
        // keeps names apart between shots.
        val file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", requireContext().externalCacheDir)
        return FileProvider.getUriForFile(requireContext(), AUTHORITY, file)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val photo = cameraImageUri
        // Only a successful request 103 with a set URI shows the photo. The camera writes to the
        // URI it was given, so data is not read.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK && photo != null) {
            VictoryClickLauncher.show(requireContext(), photo, runnerInfo?.name, runnerInfo?.bibNumber, distanceInKm(), runnerInfo?.elapsedTime)
        }
    }

    /** The distance of the runner's last checkpoint in km (the backend gives it in the unit asked for). */
    private fun distanceInKm(): String? {
        // Takes the last checkpoint whose estimation is not "true". If that checkpoint's distance
        // does not parse, the result is null and earlier checkpoints are not tried.
        val d = runnerInfo?.checkPoint?.lastOrNull { it.estimation != "true" }?.distance?.toDoubleOrNull() ?: return null
        // Miles become km by multiplying by 1.609344. For example, 13.1 mi gives 21.0824, printed
        // as "21.08". Locale.ROOT keeps the decimal separator a dot.
        return String.format(Locale.ROOT, "%.2f", if (distanceUnit() == "km") d else d * 1.609344)
    }

    /** Shares a link that opens this runner's tracking (built by Dynamic Links, then ShareTaskListener). */
    private fun shareRunnerLink(button: View) {
        // Without a runner, nothing happens and the button stays enabled.
        val runner = selectedRunner ?: return
        // The button stays disabled until onShareLinkDone, so repeated taps do not start several
        // link builds.
        button.isEnabled = false
        val link = Uri.parse(getString(R.string.tracking_deeplink_url)).buildUpon()
            .appendQueryParameter("chipcode", runner.chipcode).appendQueryParameter("event", runnerInfo?.event ?: runner.event).build()
        // The completion listener is registered with the activity, so the Tasks API scopes it to
        // that activity's lifecycle.
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(link)
            .setDomainUriPrefix(getString(R.string.tracking_deeplink_prefix)).buildShortDynamicLink()
            .addOnCompleteListener(requireActivity(), ShareTaskListener<Any>(this, runnerInfo?.name ?: runner.name))
    }

    /** After the link share (sent or not), the share button works again. */
    fun onShareLinkDone() {
        root?.findViewById<View>(R.id.tv_share_runner)?.isEnabled = true
    }

    override fun onCertificateError(message: String?) {}

    /** Puts the graph and splits of the runner's progress in rl_graph_container. */
    fun showGraph() {
        val info = runnerInfo ?: return
        // Child fragment transactions need the fragment to be added.
        if (!isAdded) return
        val shown = childFragmentManager.findFragmentById(R.id.rl_graph_container) as? RunnerGraphSplitsFragment
        // The first call adds RunnerGraphSplitsFragment with the info as its argument. Later calls
        // hand new info to the one already shown, so a refresh does not rebuild it.
        if (shown == null) {
            val graph = RunnerGraphSplitsFragment()
            graph.arguments = Bundle().apply { putParcelable("TRACKING_GRAPH_DATA", info) }
            // commitAllowingStateLoss lets a reply that arrives after state was saved still place
            // the graph.
            childFragmentManager.beginTransaction().replace(R.id.rl_graph_container, graph).commitAllowingStateLoss()
        } else {
            shown.applyRunnerInfo(info)
        }
    }

    /** The "me" runner compared with, while the compare toggle is on. */
    private fun comparedWith(): RunnerIndividual? =
        if (fromMe || !PreferenceStore.getBoolean(requireContext(), "tracking_compare_flag")) null
        else RunnerStore.runners(requireContext(), AppConfig.trackedRunnersKey).firstOrNull()?.takeIf { it.chipcode != selectedRunner?.chipcode }

    /** Asks the backend for this runner's progress, in the unit the settings chose. */
    fun requestCheckpointSearch() {
        val runner = selectedRunner ?: return
        if (!isAdded) return
        // A new input is built for every request, so any change to the settings or the compare
        // flag is picked up each time.
        val input = CheckpointInput()
        input.uuid = DeviceUtils.getDeviceUuid(requireActivity())
        input.marathonName = AppConfig.marathonName
        input.flag = "false"
        // Only a null stored language falls back to the default.
        input.lang = PreferenceStore.getStoredValue(requireContext(), AppConfig.languageKey) ?: AppConfig.defaultLanguage
        // The keys hold this runner and, while compared, the "me" runner. That gives two keys with
        // compare on, and one with it off or on the "me" tab.
        input.searchKey = listOfNotNull(runner, comparedWith()).map { SearchKey(it.chipcode, it.isVirtualRun) }
        input.unit = distanceUnit()
        // The model answers through the presenter, which forwards to this fragment only while it
        // is added.
        presenter?.fetchCheckpoint(input)
    }

    /**
     * Any stored value other than "km" in some letter case, including none at all, gives "mi". For
     * example, "KM" gives "km" and null gives "mi".
     */
    private fun distanceUnit(): String =
        if ("km".equals(PreferenceStore.getStoredValue(requireContext(), "Distance_Unit"), true)) "km" else "mi"

    /** The runners the "me" tab keeps, for the push favourites. */
    fun loadRunnerList() {
        // The list is read fresh from the store on every call.
        runnerList = RunnerStore.runners(requireContext(), AppConfig.getRunnerKey())
    }

    override fun showProgress() {}

    override fun showError(message: String?) {
        // The spinner stops even when the fragment is detached, but the toast needs it to be
        // added.
        swipeRefresh?.isRefreshing = false
        if (message != null && isAdded) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun showSearchResults(runners: List<RunnerIndividual>?) {}

    override fun showCheckpoint(result: CheckpointResult?) {
        swipeRefresh?.isRefreshing = false
        // A reply without runner infos only stops the spinner.
        val infos = result?.runnerInfo ?: return
        if (!isAdded) return
        // the graph reads the paces of the runner shown and of "me" (when compared) from the store
        val me = comparedWith()
        for (i in infos) {
            // Every returned info is stored under the paces key, replacing any entry with the same
            // chip code.
            RunnerStore.putInfo(requireContext(), i, AppConfig.keys.pacesKey())
            // Only the compared "me" runner's info also goes under runnerInfoKey, where
            // CheckpointAdapter takes the first entry for its "you" columns.
            if (i.chipcode == me?.chipcode) RunnerStore.putInfo(requireContext(), i, AppConfig.runnerInfoKey)
        }
        // When the reply lacks the shown runner, the old info and view stay as they were.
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
        /**
         * getUriForFile finds the provider by this authority, for both the results image and the
         * camera file.
         */
        private const val AUTHORITY = "com.tcs.amsterdam.amsterdam2013.provider"

        /** Shares the layout as an image with the runner's results text. */
        @JvmStatic
        fun shareScreenshot(fragment: TrackingSplitDetailsFragment, layout: LinearLayout) {
            // Shares the given layout with the same text that shareImage uses by default.
            AppUiUtils.shareViewAsImage(fragment.requireContext(), layout, fragment.resultsText(fragment.runnerInfo))
        }
    }
}
