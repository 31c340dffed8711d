/*
 * Shows a tweet list inside a three-state ViewFlipper: child 0 holds the content, child 1 the
 * loading view and child 2 the error view. onCreate stores the host activity and builds a
 * presenter bound to this fragment as its view, and onCreateView binds the widgets and installs an
 * empty adapter. onViewCreated then shows loading and asks the presenter for tweets, and the
 * presenter answers through showTweets or showError. The refresh icon and the swipe gesture start
 * the same load again.
 */
package app.social.feed.listeners

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.BaseFragment
import app.analytics.AnalyticsLogger
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.ui.twitter.adapter.TwitterAdapter
import app.config.AppConfig
import app.twitter.presenter.TwitterPresenter
import app.twitter.presenter.TwitterPresenterImpl
import app.twitter.view.TwitterView
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter

class TwitterFeedFragment : BaseFragment(), TwitterView, View.OnClickListener {

    /**
     * The lateinit views are assigned in onCreateView, so any view callback that arrives before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var viewFlipper: ViewFlipper
    lateinit var feedRecycler: RecyclerView
    lateinit var errorMessage: TextView
    lateinit var refreshButton: ImageView
    lateinit var swipeContainer: SwipeRefreshLayout
    /**
     * Created in onCreate; while it is null, refreshTweets does nothing.
     */
    var presenter: TwitterPresenter? = null

    companion object {
        /**
         * Flipper index of the content view.
         */
        const val DEFAULT_FLIPPER_CHILD = 0
    }

    override fun showError(errorMessage: String?) {
        // Child 2 of the flipper holds the error view
        viewFlipper.displayedChild = 2
        // Qualified with the fragment because the parameter shadows the field of the same name;
        // the spinner is stopped as well so a failed swipe refresh does not keep spinning.
        this@TwitterFeedFragment.errorMessage.text = errorMessage
        swipeContainer.isRefreshing = false
    }

    override fun showContent() {
        viewFlipper.displayedChild = DEFAULT_FLIPPER_CHILD
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored here because onCreateView reads preferences and builds layout managers from it.
        baseActivity = activity as Activity
        presenter = TwitterPresenterImpl(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_social_twitter, container, false)

        viewFlipper = view.findViewById(R.id.view_flipper_twitter)

        errorMessage = view.findViewById(R.id.tv_common_error_message)

        swipeContainer = view.findViewById(R.id.swipe_container_twitter)

        feedRecycler = view.findViewById(R.id.rv_twitter_social)
        // Empty adapter so the list has one before data arrives; showTweets replaces it.
        feedRecycler.adapter = TwitterAdapter()
        feedRecycler.layoutManager = GridLayoutManager(baseActivity, 1)

        swipeContainer.post(RefreshStopper(this))

        val tvHashTag: TextView = view.findViewById<View>(R.id.tv_hash_tag) as TextView

        // Reads the key "twitterHandleNew"; a stored value such as "run" shows "#run", and when
        // nothing is stored the label keeps its layout text and gets no click listener.
        val twitterHandleName =
            PreferenceStore.getStoredValue(baseActivity, "twitterHandle" + "New")
        if (twitterHandleName != null) {
            tvHashTag.text = "#${twitterHandleName}"
            tvHashTag.setOnClickListener(TwitterLinkClickListener(this))
        }

        swipeContainer.setOnRefreshListener(RefreshListener(this))

        refreshButton = view.findViewById(R.id.iv_common_refresh)
        refreshButton.setOnClickListener(this)

        return view
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged only while a network connection exists.
        if (NetworkUtils.isConnected(baseActivity)) {
            AnalyticsLogger.logScreen(
                baseActivity, ScreenName.AndroidSocialTwitterScreen
            )
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_common_refresh -> {
                // Only reload while the host activity is still alive
                val hostActivity = baseActivity
                // Counts as inactive when there is no activity or when isFinishing throws, so no
                // load starts in either case.
                val isActive = if (hostActivity != null) {
                    try {
                        !hostActivity.isFinishing
                    } catch (e: Exception) {
                        e.message
                        false
                    }
                } else {
                    false
                }
                if (isActive) {
                    showLoading()
                    refreshTweets()
                }
            }
        }
    }

    fun refreshTweets() {
        if (presenter != null) {
            // Null when baseActivity is null, which falls through to the default name below.
            val twitterUserName = baseActivity?.let {
                PreferenceStore.getStoredValue(it, AppConfig.TWITTER_USER_NAME_KEY)
            }
            // Fall back to the default account when no valid name is stored
            val checkValidity = if (twitterUserName != null && EmailHelper.hasContent(twitterUserName)) {
                twitterUserName
            } else {
                AppConfig.DEFAULT_TWITTER_USER_NAME
            }

            presenter?.loadTweets(AppConfig.getFeedRequestParam(), checkValidity)
        }
    }

    override fun showTweets(keyValuePair: ArrayList<TwitterResponse>?) {
        showContent()

        // A new adapter is built on every result and wrapped first in a fade-in and then in a
        // scale-in animation adapter.
        val adapter = TwitterAdapter(baseActivity, keyValuePair)
        val alphaAdapter = AlphaInAnimationAdapter(adapter)
        val scaleAdapter = ScaleInAnimationAdapter(alphaAdapter)

        feedRecycler.adapter = scaleAdapter
        // The layout manager is replaced on every result with a one-column grid.
        feedRecycler.layoutManager = GridLayoutManager(baseActivity, 1)
        swipeContainer.isRefreshing = false
    }

    override fun showLoading() {
        // Flipper index of the loading view.
        viewFlipper.displayedChild = 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so every lateinit view is bound before loading starts.
        showLoading()
        refreshTweets()
    }
}
