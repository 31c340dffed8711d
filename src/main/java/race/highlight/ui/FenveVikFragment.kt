/*
 * Shows race highlight videos as a player above a list of clips. onCreateView builds the view
 * binding, wires a presenter and model that reference each other, and picks the key used for
 * requests. Through this instance the presenter is given the view callbacks showProgress,
 * showError and showHighlights. onResume either resumes the video at the position stored by
 * onPause or asks the presenter for highlights. The first highlight, or any clicked one, is played
 * through playVideo, whose prepared and error listeners hide the progress overlay again.
 */
package race.highlight.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse
import com.tcs.marathonproduct.race_highlight.model.FenveVikModel

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.config.AppConfig
import app.fenvevik.adapter.FenveVikAdapter
import app.common.MainActivityCallback
import app.common.base.BaseFragment
import app.ui.binding.LayoutPair
import app.ui.binding.VideoBinding
import fenveVik.presenter.FenveVikPresenter
import fenveVik.presenter.FenveVikPresenterImpl
import fenveVik.view.FenveVikView

/**
 * Implements FenveVikView, and onCreateView hands this instance to the presenter.
 */
class FenveVikFragment : BaseFragment(), FenveVikView {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Playback offset in milliseconds taken from VideoView.currentPosition. Zero means there is
     * nothing to resume, so onResume requests the highlights instead.
     */
    private var savedPosition: Int = DEFAULT_POSITION

    private lateinit var rlProgress: RelativeLayout

    private lateinit var rvRaceVideoList: RecyclerView

    private lateinit var tvVideoTitle: TextView

    private lateinit var tvVideoViews: TextView

    private lateinit var videoView: VideoView

    private lateinit var tvFenveVikTitle: TextView

    private lateinit var mRaceDetailsAdapter: FenveVikAdapter

    private var activityInterface: MainActivityCallback? = null

    private var presenter: FenveVikPresenter? = null

    private var selectedKey: String? = null

    /**
     * Set in onCreateView and read with !! elsewhere, so showProgress and the click handler only
     * work once the view exists.
     */
    private var binding: VideoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_fenvevik_details, container, false)
        // A required view that is missing from the layout fails with its resource name
        fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val llToolbar = view.findViewById<LinearLayout>(R.id.ll_toolbar)
                ?: throw missingView(R.id.ll_toolbar)
        val mainRlContainer = view.findViewById<RelativeLayout>(R.id.main_rl_container)
                ?: throw missingView(R.id.main_rl_container)
        //Include nested view (common progress bar)
        val progressBar = view.findViewById<RelativeLayout>(R.id.progress_bar)
                ?: throw missingView(R.id.progress_bar)
        val panel = LayoutPair(progressBar, progressBar)
        val rlProgressView = view.findViewById<RelativeLayout>(R.id.rl_progress)
                ?: throw missingView(R.id.rl_progress)
        val rvRacevideolist = view.findViewById<RecyclerView>(R.id.rv_racevideolist)
                ?: throw missingView(R.id.rv_racevideolist)
        val tvRacehighlighttitle = view.findViewById<TextView>(R.id.tv_racehighlighttitle)
                ?: throw missingView(R.id.tv_racehighlighttitle)
        val tvVideoTitleView = view.findViewById<TextView>(R.id.tv_video_title)
                ?: throw missingView(R.id.tv_video_title)
        val tvViewsCount = view.findViewById<TextView>(R.id.tv_views_count)
                ?: throw missingView(R.id.tv_views_count)
        val videoPlayer = view.findViewById<VideoView>(R.id.video_view)
                ?: throw missingView(R.id.video_view)
        val viewSeparator = view.findViewById<View>(R.id.view_separator)
                ?: throw missingView(R.id.view_separator)
        // The inflated root is cast to RelativeLayout, so the layout's top element must be one or
        // this throws ClassCastException.
        binding = VideoBinding(view as RelativeLayout, llToolbar, mainRlContainer, panel,
                rlProgressView, rvRacevideolist, tvRacehighlighttitle, tvVideoTitleView, tvViewsCount,
                videoPlayer, viewSeparator)
        val rootView = binding!!.root
        // The presenter gets this view and the model gets the presenter; the model must be
        // assigned before onResume can call requestHighlights.
        val presenter = FenveVikPresenterImpl(this)
        presenter.model = FenveVikModel(presenter)
        this.presenter = presenter

        val activity: Activity? = mContext
        // A stored key is kept only when EmailHelper.hasContent accepts it; otherwise (also when none
        // is stored) the configured default key is used.
        var key = activity?.let { PreferenceStore.getStoredValue(it, AppConfig.PREF_SELECTED_KEY) }
        if (!EmailHelper.hasContent(key)) {
            key = AppConfig.DEFAULT_SELECTED_KEY
        }
        selectedKey = key
        // A new view has no video loaded, so the highlights are requested again on resume.
        savedPosition = DEFAULT_POSITION
        // These fields point at the same views the binding holds, so code may use either, as
        // showHighlights does.
        rlProgress = rootView.findViewById(R.id.rl_progress)
        rvRaceVideoList = rootView.findViewById(R.id.rv_racevideolist)

        tvVideoTitle = rootView.findViewById(R.id.tv_video_title)
        tvVideoViews = rootView.findViewById(R.id.tv_views_count)
        videoView = rootView.findViewById(R.id.video_view)

        rootView.findViewById<View>(R.id.progress_bar)

        tvFenveVikTitle = rootView.findViewById(R.id.tv_racehighlighttitle)

        val mLayoutManager = LinearLayoutManager(mContext)
        // Items do not change the list's own size; the LinearLayoutManager lays them out
        // vertically.
        rvRaceVideoList.setHasFixedSize(true)
        rvRaceVideoList.layoutManager = mLayoutManager
        // Hides the soft keyboard when some view in the activity has focus; any exception is
        // caught and ignored.
        try {
            val context: Activity = mContext
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (context.currentFocus != null) {
                imm.hideSoftInputFromWindow(context.currentFocus?.windowToken, 0)
            }
        } catch (e: Exception) {
            e.message
        }
        return rootView
    }

    override fun showProgress() {
        // Only shows the overlay; hideProgress is what hides it and clears the untouchable window
        // flag.
        binding!!.rlProgress.visibility = View.VISIBLE
    }

    override fun showError(errorMsg: String?) {
        // A null message shows no snackbar, but the progress overlay is still hidden.
        if (errorMsg != null) {
            showSnackbar(errorMsg)
        }
        hideProgress()
    }

    @SuppressLint("SetTextI18n")
    override fun showHighlights(highLightData: MutableList<RaceHighLightResponse>) {
        // Only the first entry fills the header and starts playing with fromSlider false; for a
        // list of three, item 0 plays and the adapter receives all three.
        if (!highLightData.isNullOrEmpty()) {
            if (!highLightData.isNullOrEmpty()) {
                tvFenveVikTitle.text = highLightData[0].year
                binding!!.tvVideoTitle.text = highLightData[0].title
                tvVideoViews.text = highLightData[0].views + " views"
                highLightData[0].video_link?.let { playVideo(it, false) }


                mRaceDetailsAdapter = FenveVikAdapter(mContext, highLightData,
                        object : FenveVikAdapter.OnItemClickListener {
                            override fun onItemClick(racevideoResponse: RaceHighLightResponse?, position: Int) {
                                // A null item is ignored. Analytics are logged only when online.
                                // The overlay is shown here, so playVideo is called with
                                // fromSlider true and does not show it again.
                                if (racevideoResponse == null) return
                                if (NetworkUtils.isConnected(mContext)) {
                                    AnalyticsLogger.logEvent(mContext,
                                            AnalyticsEvent.AndroidGalleryVideoSelection)
                                }
                                binding!!.rlProgress.visibility = View.VISIBLE
                                tvFenveVikTitle.text = racevideoResponse.year
                                tvVideoTitle.text = racevideoResponse.title
                                tvVideoViews.text = racevideoResponse.views + " views"
                                racevideoResponse.video_link?.let { playVideo(it, true) }
                            }
                        })

                rvRaceVideoList.adapter = mRaceDetailsAdapter
                mRaceDetailsAdapter.notifyDataSetChanged()
            } else {
                showSnackbar(mContext.getText(R.string.error_no_data_available))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a video that is actually playing stores its position; if it was already stopped,
        // the earlier savedPosition stays.
        val pauseVideo = Runnable {
            if (videoView.isPlaying) {
                videoView.pause()
                savedPosition = videoView.currentPosition
            }
        }
        // The video view is only touched on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post(pauseVideo)
        } else {
            pauseVideo.run()
        }
    }

    override fun onResume() {
        super.onResume()
        // A stored position resumes playback without a new request: paused at 42000 ms, the video
        // seeks to 42000 and starts. At zero the highlights are requested when online, else a
        // snackbar reports no connectivity.
        if (savedPosition != 0) {
            videoView.seekTo(savedPosition)
            videoView.start()

        } else if (NetworkUtils.isConnected(mContext)) {
            AnalyticsLogger.logScreen(mContext, ScreenName.AndroidFenveVikScreen)
            val raceKey = AppConfig.getRaceKey()
            // The request is made only when both the presenter and selectedKey are non-null.
            presenter?.let {
                selectedKey?.let { theKey ->
                    it.requestHighlights(theKey, raceKey)
                }
            }
        } else {
            showSnackbar(mContext.getText(R.string.error_no_internet_connectivity))
        }
    }

    fun hideProgress() {
        // Besides hiding the overlay, this clears FLAG_NOT_TOUCHABLE on the activity window so
        // touches reach the screen again.
        rlProgress.visibility = View.GONE
        mContext.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun showSnackbar(text: CharSequence) {
        // Anchored on the activity's content view. The OK action has an empty body because tapping
        // a snackbar action already dismisses it.
        val snackbar = Snackbar.make(mContext.findViewById(android.R.id.content),
                text,
                Snackbar.LENGTH_LONG)
        snackbar.setAction(mContext.getString(R.string.common_ok)) {
            //do nothing
        }
        snackbar.show()

    }

    override fun onAttachFragment(childFragment: Fragment) {
        // Runs when a child fragment is attached; the host activity is cast to
        // MainActivityCallback, and any failure is rethrown as ClassCastException.
        try {
            val activity: Activity? = mContext
            activityInterface = activity as MainActivityCallback
        } catch (e: Exception) {
            throw ClassCastException("$this must implement FragMACtInt")
        }
    }


    /**
     * When offline nothing is loaded and showError reports no connectivity, which also hides the
     * overlay. Otherwise the URI is set and playback starts, and any exception is caught and
     * dropped.
     */
    fun playVideo(urlString: String, fromSlider: Boolean) {
        if (NetworkUtils.isConnected(mContext)) {
            try {
                // The controller is removed while the new clip loads and attached again once the
                // player reports a video size.
                videoView.setMediaController(null)
                videoView.setVideoURI(Uri.parse(urlString))
                videoView.requestFocus()
                // Calls from a list click already showed the overlay; only the automatic first
                // play shows it here.
                if (!fromSlider) {
                    rlProgress.visibility = View.VISIBLE
                }
                videoView.start()

                videoView.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                    override fun onPrepared(mp: MediaPlayer) {
                        mp.setOnVideoSizeChangedListener { _, _, _ ->
                            val mediaController = MediaController(mContext)
                            videoView.setMediaController(mediaController)
                            mediaController.setAnchorView(videoView)

                        }
                        // Preparation finishing ends the loading state even before a video size is
                        // known.
                        hideProgress()
                    }
                })
                videoView.setOnErrorListener(MediaPlayer.OnErrorListener { _, _, _ ->
                    hideProgress()
                    // Returning false leaves VideoView to apply its default error handling after
                    // the overlay is hidden.
                    false
                })
            } catch (e: Exception) {
                e.message
            }
        } else {
            val resources = mContext.resources
            showError(resources.getString(R.string.error_no_internet_connectivity))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the keyboard, and SOFT_INPUT_ADJUST_NOTHING keeps a later keyboard from resizing
        // or panning the player layout.
        AppUiUtils.hideKeyboard(mContext)
        val window = mContext.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }
}
