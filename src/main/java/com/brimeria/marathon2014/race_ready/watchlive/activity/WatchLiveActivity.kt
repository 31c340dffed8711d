/*
 * Plays the race-ready video and shows its title, view count and description. It acts as the
 * WatchLiveView for a WatchLivePresenterImpl that is created anew on each onResume. When the
 * network is available, onResume works out a race id (the stored one, or
 * AppConfig.DEFAULT_RACE_ID) and requests the data. The presenter reports back through
 * onWatchLiveLoaded, showLoading and showError. The rlProgress overlay is shown before the request
 * and hidden when an error is shown or the video completes. The toolbar is set up and tinted, and
 * the toolbar GIF opens SOSMainActivity.
 */
package com.brimeria.marathon2014.race_ready.watchlive.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.brimeria.marathon2014.sos.activity.SOSMainActivity
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.race_ready.watch_live.beans.WatchLiveResponse
import com.tcs.marathonproduct.race_ready.watch_live.models.WatchLiveModel
import app.config.AppConfig
import app.analytics.AnalyticsLogger
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.EmailHelper
import app.analytics.AppUiUtils
import app.analytics.ScreenName
import app.evratro.watchlive.VideoErrorListener
import app.evratro.watchlive.VideoPreparedListener
import app.watchlive.contract.WatchLiveView
import evraTro.watchLive.presenter.WatchLivePresenter
import evraTro.watchLive.presenter.WatchLivePresenterImpl

/**
 * Description : Watch Live activity: plays the race ready video and shows its details.
 */
class WatchLiveActivity : BaseActivity(), WatchLiveView,
    View.OnClickListener {


    /**
     * These views are bound in onCreate. Presenter callbacks that touch them therefore rely on
     * onCreate having run, which onResume always follows.
     */
    lateinit var videoView: VideoView
    lateinit var tvVideoTitle: TextView
    lateinit var tvVideoViews: TextView
    lateinit var tvVideoDesc: TextView
    lateinit var rlProgress: RelativeLayout
    lateinit var ivToolbarGif: ImageView

    /**
     * Replaced on every onResume, so each return to this screen builds a new presenter and model
     * and issues a new request.
     */
    var presenter3: WatchLivePresenter? = null
    /**
     * Holds the race id used for the latest request, either the stored value or the default.
     */
    var selectedRaceId: String? = null

    /**
     * call on completion of Watch Live request.
     *
     * @param liveData : List of WatchLiveResponse
     */
    override fun onWatchLiveLoaded(liveData: List<WatchLiveResponse>) {

        // Only the first entry is used. An empty list leaves the texts and the overlay as they
        // were. For example, views = 1200 shows "1200 " followed by the racepreparationviews text.
        if (liveData.isNotEmpty()) {
            val racePreparationViews =
                liveData[0].views.toString() + " " + mContext.getText(R.string.racepreparationviews)
            tvVideoViews.text = racePreparationViews
            tvVideoDesc.text = liveData[0].content
            tvVideoTitle.text = liveData[0].title

            val url = liveData[0].video_link
            // With a null link the texts are still filled in, but nothing plays and the overlay is
            // not hidden here.
            if (url != null) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    try {
                        // Set video files to VideoView
                        videoView.setMediaController(null)
                        videoView.setVideoURI(Uri.parse(url))
                        videoView.requestFocus()
                        // VideoView prepares asynchronously and plays once ready, so calling start
                        // before the listeners are attached still starts playback. The prepared
                        // listener also fires, because preparation finishes later.
                        videoView.start()
                        videoView.setOnPreparedListener(VideoPreparedListener(this))
                        videoView.setOnErrorListener(VideoErrorListener.INSTANCE)
                        // The default error handling ends here, so a failed video drops the overlay.
                        videoView.setOnCompletionListener { rlProgress.visibility = View.GONE }
                    } catch (e: Exception) {
                        e.message
                    }
                } else {
                    showError(mContext.resources.getString(R.string.error_no_internet_connectivity))
                }

            }
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.iv_toolbar_gif) {
            val evraTro = Intent(this@WatchLiveActivity, SOSMainActivity::class.java)
            startActivity(evraTro)
        }
    }

    /**
     * Only binds views and sets up the toolbar. The data request is made in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUiUtils.hideKeyboard(this@WatchLiveActivity)
        setContentView(R.layout.activity_watchlive)
        ivToolbarGif = findViewById(R.id.iv_toolbar_gif)
        ivToolbarGif.visibility = View.VISIBLE
        ivToolbarGif.setOnClickListener(this)

        rlProgress = findViewById(R.id.rl_progress)
        videoView = findViewById(R.id.video_view)

        tvVideoTitle = findViewById(R.id.tv_video_title)
        tvVideoViews = findViewById(R.id.tv_views_count)
        tvVideoDesc = findViewById(R.id.tv_video_desc)
        findViewById<View>(R.id.progress_bar)

        val intent = intent
        if (null != intent) {
            val bundle = intent.extras
            if (null != bundle) {
                bundle.getString("module")
            }
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val clToolbar = findViewById<ConstraintLayout>(R.id.cl_toolbar)

        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            // The same toolbar choice is made here. Under the flag the title is static on a fixed
            // background colour. Otherwise it is dynamic with clToolbar.
            if (AppConfig.isOverrideDynamicToolbarColorConfig) {
                AppUiUtils.setToolbarTitle(
                    applicationContext,
                    resources.getString(R.string.heading_race_ready), actionBar
                )
                toolbar.setBackgroundResource(R.color.common_toolbar_background)
            } else {
                val heading = resources.getString(R.string.heading_race_ready)
                AppUiUtils.setDynamicToolbarTitle(
                    applicationContext,
                    heading, actionBar, clToolbar, true
                )
            }
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }
        // Each ImageButton child of the toolbar, such as the up button, is tinted common_hamburger
        // with SRC_ATOP.
        val colorFilter = ContextCompat.getColor(
            mContext,
            R.color.common_hamburger
        )
        val color = PorterDuffColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP)
        val count = toolbar.childCount
        for (i in 0 until count) {
            val child = toolbar.getChildAt(i)
            if (child is ImageButton) {
                child.setColorFilter(color)
            }
        }
    }

    /**
     * Home triggers onBackPressed. finish() then runs for any selected item, and true marks every
     * item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        when (itemId) {
            android.R.id.home -> onBackPressed()
        }
        finish()
        return true
    }

    /**
     * Screen analytics are logged only while online. Everything below runs on each resume,
     * including a return from SOSMainActivity.
     */
    override fun onResume() {
        super.onResume()

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // Send Analytics
            AnalyticsLogger.logScreen(
                this@WatchLiveActivity,
                ScreenName.AndroidEvraTroWatchLiveMainScreen
            )


        }
        // The progress overlay is shown before the request. showError hides it again.
        rlProgress.visibility = View.VISIBLE
        // The model is built with the new presenter and assigned to its model property. This
        // happens before requestWatchLive is called.
        presenter3 = WatchLivePresenterImpl(this@WatchLiveActivity).apply {
            model = WatchLiveModel(this)
        }

        // No stored race id (nothing stores one yet) falls back below like an invalid one.
        var raceId: String? =
            mContext?.let { PreferenceStore.getStoredValue(it, AppConfig.SELECTED_RACE_ID) }
        // A stored id that fails EmailHelper.hasContent is replaced by AppConfig.DEFAULT_RACE_ID.
        raceId = if (EmailHelper.hasContent(raceId)) {
            raceId
        } else {
            AppConfig.DEFAULT_RACE_ID
        }
        // The resolved id, possibly the default, is kept on the activity.
        selectedRaceId = raceId

        try {
            val imm = getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // The keyboard is hidden only when some view has focus, using that view's window
            // token.
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }

            if (NetworkUtils.isNetworkAvailable(mContext)) {
                // The request sends the race id, AppConfig.eventId and the fixed tag
                // "areYouReady". The inner let calls it only when selectedRaceId is non-null.
                val eventId = AppConfig.eventId
                presenter3?.let { presenter ->
                    selectedRaceId?.let { presenter.requestWatchLive(it, eventId, "areYouReady") }
                }
            } else {
                val noDataMessage = mContext.getText(R.string.error_no_internet_connectivity)
                //Show Alert.
                val snackBar = Snackbar.make(
                    (mContext as Activity).findViewById(android.R.id.content),
                    noDataMessage, Snackbar.LENGTH_LONG
                )
                // A Snackbar action dismisses the snackbar when tapped, so this listener only
                // provides the OK button.
                snackBar.setAction(
                    resources.getString(R.string.common_ok),
                    app.evratro.watchlive.NoOpClickListener.INSTANCE
                )
                snackBar.show()
            }

        } catch (e: Exception) {
            e.message
        }

    }

    /**
     * Messages from the presenter are ignored.
     */
    override fun showMessage(message: String?) {}

    /**
     * Shows a short toast and hides the progress overlay. It is used both for presenter errors and
     * for going offline before playback.
     */
    override fun showError(error: String?) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show()
        rlProgress.visibility = View.GONE
    }

    /**
     * Supplies this activity as the view's context.
     */
    override fun getContext(): Context {
        return this@WatchLiveActivity
    }

    /**
     * The super<BaseActivity> qualifier selects BaseActivity's implementation as the inherited
     * supertype.
     */
    override fun getApplicationContext(): Context = super<BaseActivity>.getApplicationContext()

    /**
     * Shows the same overlay that onResume shows before a request.
     */
    override fun showLoading() {
        rlProgress.visibility = View.VISIBLE
    }

}
