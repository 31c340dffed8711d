/*
 * Shows an Instagram feed in a three-state ViewFlipper (0 content, 1 loading, 2 error), following
 * the same presenter and view callback flow. Here the presenter is lateinit and is created at the
 * end of onCreateView rather than in onCreate. The refresh icon reloads without checking whether
 * the activity is finishing, and fetchFeeds receives only the request parameter. showFeeds keeps
 * the old adapter when the list is null but still switches to the content view.
 */
package app.ui.instagram.fragment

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
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.social.instagram.InstagramFeedAdapter
import app.config.AppConfig
import app.instagram.presenter.InstagramPresenter
import app.instagram.presenter.InstagramPresenterImpl
import app.instagram.view.InstagramView
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.social.instagram.beans.InstagramFeedsData
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter

class InstagramFragment : BaseFragment(), InstagramView, View.OnClickListener {
    lateinit var swipeContainer: SwipeRefreshLayout

    lateinit var feedRecycler: RecyclerView

    lateinit var viewFlipper: ViewFlipper

    lateinit var errorMessage: TextView

    /**
     * Assigned at the end of onCreateView; calling refreshFeeds earlier throws.
     */
    lateinit var presenter: InstagramPresenter


    companion object {
        const val DEFAULT_FLIPPER_CHILD = 0
    }

    override fun showError(errorMessage: String?) {
        // Child 2 of the flipper holds the error view
        viewFlipper.displayedChild = 2
        // The qualified name is needed because the parameter shadows the errorMessage field.
        this@InstagramFragment.errorMessage.text = errorMessage
        swipeContainer.isRefreshing = false
    }

    override fun showContent() {
        viewFlipper.displayedChild = DEFAULT_FLIPPER_CHILD
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_social_instagram_layout, container, false)

        viewFlipper = view.findViewById(R.id.view_flipper_insta)

        errorMessage = view.findViewById(R.id.tv_common_error_message)

        swipeContainer = view.findViewById(R.id.social_swipe_container)

        feedRecycler = view.findViewById(R.id.rv_social_instagram)

        val refreshIcon = view.findViewById<ImageView>(R.id.iv_common_refresh)

        // Placeholder adapter; no layout manager is set until showFeeds gets data.
        feedRecycler.adapter = InstagramFeedAdapter()

        val tvHashTag: TextView = view.findViewById<View>(R.id.tv_hash_tag) as TextView
        // Reads the key "instagramHandleNew"; a null result leaves the label as laid out and not
        // clickable.
        val instagramHandleName =
            PreferenceStore.getStoredValue(baseActivity, "instagramHandle" + "New")
        if (instagramHandleName != null) {
            tvHashTag.text = "#${instagramHandleName}"
            tvHashTag.setOnClickListener(InstagramLinkClickListener(this))
        }

        swipeContainer.post(InstagramRefreshStopper(this))
        swipeContainer.setOnRefreshListener(InstagramSwipeRefreshListener(this))

        refreshIcon.setOnClickListener(this)

        // Built after the views are bound and before onViewCreated triggers the first fetch.
        presenter = InstagramPresenterImpl(this)

        return view
    }

    override fun onResume() {
        super.onResume()

        // Screen logging is skipped while offline.
        if (NetworkUtils.isConnected(baseActivity)) {
            AnalyticsLogger.logScreen(
                baseActivity, ScreenName.AndroidSocialInstagramScreen
            )
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_common_refresh -> {
                // Unlike the Twitter screen, this reload does not check whether the host activity
                // is finishing.
                showLoading()
                refreshFeeds()
            }
        }
    }

    fun refreshFeeds() {
        presenter.fetchFeeds(AppConfig.getFeedRequestParam())
    }

    override fun showLoading() {
        viewFlipper.displayedChild = 1
    }

    override fun showFeeds(keyValuePair: ArrayList<InstagramFeedsData>?) {
        // A null list leaves the current adapter and layout in place.
        if (keyValuePair != null) {
            showContent()

            val instagramFeedAdapter = InstagramFeedAdapter(baseActivity, keyValuePair)
            val alphaAdapter = AlphaInAnimationAdapter(instagramFeedAdapter)
            val scaleAdapter = ScaleInAnimationAdapter(alphaAdapter)

            feedRecycler.adapter = scaleAdapter
            feedRecycler.layoutManager = GridLayoutManager(baseActivity, 1)
            // The spinner is stopped only on this non-null path.
            swipeContainer.isRefreshing = false
        }
        // Reached on both paths, so the content view shows even when the list is null.
        showContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts the first load once the views and the presenter exist.
        showLoading()
        refreshFeeds()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored before onCreateView, which passes it to the preference lookup.
        baseActivity = activity as Activity
    }
}
