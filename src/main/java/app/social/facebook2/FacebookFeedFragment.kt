/*
 * Shows the Facebook page's posts in a swipe-refreshable list, with a ViewFlipper that switches
 * between list, loading and error. onCreateView builds the views and creates the presenter, and
 * onViewCreated then shows loading and calls fetchFeeds, so the presenter exists before that first
 * request. The presenter answers through showFeeds or showError. Each of those swaps in a filled
 * adapter or the error text, and each stops the refresh spinner. The error page's refresh icon
 * shows loading again and fetches anew.
 */
package app.social.facebook2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsLogger
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.common.base.BaseFragment
import app.config.AppConfig
import app.facebook.presenter.FacebookPresenter
import app.facebook.presenter.FacebookPresenterImpl
import app.facebook.view.FacebookView
import app.social.facebook.FacebookFeedAdapter
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.social.facebook.beans.FacebookFeedsData

/**
 * The Facebook tab of the social screen: the page's posts in the app's language. Flipper children:
 * 0 the list, 1 loading, 2 the error with a refresh icon.
 */
class FacebookFeedFragment : BaseFragment(), FacebookView {
    lateinit var swipeContainerFacebook: SwipeRefreshLayout
    private lateinit var viewFlipper: ViewFlipper
    private lateinit var feedRecycler: RecyclerView
    private lateinit var errorMessage: TextView
    private var presenter: FacebookPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_social_facebook, container, false)
        viewFlipper = view.findViewById(R.id.view_flipper_facebook)
        errorMessage = view.findViewById(R.id.tv_common_error_message)
        feedRecycler = view.findViewById(R.id.rv_facebook_social)
        // An empty adapter is set at once so the list has one before the first reply arrives.
        // showFeeds later replaces it with a filled one.
        feedRecycler.layoutManager = LinearLayoutManager(mContext)
        feedRecycler.adapter = FacebookFeedAdapter()
        swipeContainerFacebook = view.findViewById(R.id.swipe_container_facebook)
        // The runnable goes onto the swipe container's queue, so it runs on the UI thread after
        // this view is attached, not during onCreateView.
        swipeContainerFacebook.post(FacebookRefreshStopper(this))
        swipeContainerFacebook.setOnRefreshListener(FacebookSwipeRefreshListener(this))
        // Loading is shown first so that the error page is hidden while the new request runs.
        view.findViewById<View>(R.id.iv_common_refresh).setOnClickListener { showLoading(); fetchFeeds() }
        val tvHashTag = view.findViewById<TextView>(R.id.tv_hash_tag)
        tvHashTag.text = getString(R.string.heading_facebook)
        tvHashTag.setOnClickListener(FacebookLinkClickListener(this))
        // The presenter is created here, after every view is found, because its replies touch the
        // flipper, list and spinner.
        presenter = FacebookPresenterImpl(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showLoading()
        fetchFeeds()
    }

    override fun onResume() {
        super.onResume()
        // The screen is logged only while NetworkUtils reports a connection.
        if (NetworkUtils.isConnected(mContext)) AnalyticsLogger.logScreen(mContext, ScreenName.AndroidSocialFacebookScreen)
    }

    /** Asks for the feed of the event in the stored language, else the default one. */
    fun fetchFeeds() {
        var lang = PreferenceStore.getStoredValue(requireContext(), AppConfig.LANGUAGE_KEY)
        // A stored language that EmailHelper.hasContent rejects, such as none at all, is replaced
        // by the default language.
        if (!EmailHelper.hasContent(lang)) lang = AppConfig.DEFAULT_LANGUAGE
        // The presenter is set in onCreateView, so a call made before then sends no request.
        presenter?.loadFeed(AppConfig.getFeedRequestParam(), lang)
    }

    override fun showFeeds(feeds: ArrayList<FacebookFeedsData>) {
        showContent()
        // A new adapter is built for each reply rather than the old one being refilled.
        feedRecycler.adapter = FacebookFeedAdapter(mContext, feeds)
        // Both this path and showError end the swipe spinner, whichever of the two started the
        // load.
        swipeContainerFacebook.isRefreshing = false
    }

    override fun showError(message: String?) {
        viewFlipper.displayedChild = 2
        errorMessage.text = message
        swipeContainerFacebook.isRefreshing = false
    }

    override fun showLoading() {
        viewFlipper.displayedChild = 1
    }

    override fun showContent() {
        viewFlipper.displayedChild = 0
    }
}
