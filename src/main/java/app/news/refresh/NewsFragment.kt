/*
 * Fetches a news list through a presenter and shows it in a RecyclerView held by a ViewFlipper
 * whose children are used as 0 for content, 1 for loading and 2 for error. onCreate stores the
 * host activity in mContext and builds NewsPresenterImpl with this fragment as its view.
 * onCreateView binds the views and listeners, and onViewCreated then starts the first load.
 * loadNews builds a NewsRequest and hands it to the presenter, which answers through showNews,
 * onNewsFailure or showError. The refresh icon and pull-to-refresh both lead back into loadNews,
 * gated by network checks on mContext.
 */
package app.news.refresh

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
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
import app.common.FragmentHost
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.common.base.BaseFragment
import app.news.adapter.NewsAdapter
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.news.beans.NewsList
import com.tcs.marathonproduct.news.beans.NewsRequest
import news.presenter.NewsPresenter
import news.presenter.NewsPresenterImpl
import news.view.NewsView
import app.config.AppConfig

class NewsFragment : BaseFragment(), NewsView, View.OnClickListener {

    private lateinit var viewFlipperNews: ViewFlipper
    private lateinit var tvErrorMessage: TextView
    private lateinit var rvNews: RecyclerView
    private lateinit var ivRefresh: ImageView
    lateinit var newsSwipeContainer: SwipeRefreshLayout
    private var activityListener: FragmentHost? = null
    /**
     * Built in onCreate; if that step threw, it stays null and loadNews sends nothing.
     */
    @JvmField var presenter: NewsPresenter? = null
    /**
     * Replaced with a fresh object on every loadNews call.
     */
    @JvmField var newsRequest: NewsRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val hostActivity = activity as Activity
            // Set here, before onCreateView, because the layout manager and every network check
            // below read mContext.
            mContext = hostActivity
            presenter = NewsPresenterImpl(this)
        } catch (e: Exception) {
            e.message
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_news_layout, container, false)

        viewFlipperNews = view.findViewById(R.id.view_flipper_news)
        tvErrorMessage = view.findViewById(R.id.tv_common_error_message)
        rvNews = view.findViewById(R.id.rv_news)
        newsSwipeContainer = view.findViewById(R.id.news_swipe_container)
        newsSwipeContainer.isRefreshing = false

        // A span count of 1 makes the grid a single column.
        rvNews.layoutManager = GridLayoutManager(mContext, 1)
        // The dimension is in pixels and toInt truncates, so 16.6px becomes 16.
        rvNews.addItemDecoration(SpacingDecoration(resources.getDimension(R.dimen.text_size_lap).toInt()))
        ivRefresh = view.findViewById(R.id.iv_common_refresh)

        newsSwipeContainer.post(StopRefreshRunnable(this))

        // Online a pull re-sends the last request; with no network it stops the spinner and shows
        // a toast, keeping the list on screen.
        newsSwipeContainer.setOnRefreshListener(RefreshListener(this))

        ivRefresh.setOnClickListener(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so the lateinit views that loadNews touches are already bound.
        loadNews()
    }

    override fun onResume() {
        super.onResume()
        // The screen is logged on every resume, but only when a network is available.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            AnalyticsLogger.logScreen(mContext, ScreenName.AndroidNewsScreen)
        }
    }

    override fun onClick(view: View?) {
        if (view != null && view.id == R.id.iv_common_refresh) {
            try {
                if (isContextActive()) {
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        loadNews()
                    } else {
                        // Offline, the presenter is never called and the error page shows the
                        // no-connectivity text.
                        showError(mContext.getString(R.string.error_no_internet_connectivity))
                    }
                }
            } catch (e: Exception) {
                e.message
            }
        }

    }

    // true when the host activity exists and is not finishing
    private fun isContextActive(): Boolean {
        // A null mContext counts as inactive, so onClick then does nothing.
        val activity: Activity = mContext ?: return false
        return try {
            !activity.isFinishing
        } catch (e: Exception) {
            e.message
            false
        }
    }


    override fun showError(errorMessage: String?) {
        // A null message is ignored, so the flipper stays where it was, e.g. on the loading child,
        // and the spinner is not stopped.
        if (errorMessage != null) {
            viewFlipperNews.displayedChild = 2
            tvErrorMessage.text = errorMessage
            newsSwipeContainer.isRefreshing = false
        }
    }

    override fun onNewsFailure(errorMessage: String?) {
        showError(errorMessage)
    }

    override fun showNews(response: List<NewsList>) {
        showContent()

        // Each response gets a new adapter, replacing the previous list rather than appending to
        // it.
        val newsAdapter = NewsAdapter(response, object : NewsAdapter.OnItemClickListener {
            override fun onItemClick(item: NewsList?, pos: Int) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        AnalyticsLogger.logEvent(mContext, AnalyticsEvent.AndroidNewsItemClick)
                    }
                    // A null item or a null link does nothing after the analytics event.
                    val link = item?.link
                    if (link != null) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(link)
                        // Thrown when no installed app can handle the VIEW intent for this URI;
                        // the tap then has no visible effect.
                        try {
                            mContext.startActivity(
                                intent
                            )
                        } catch (e: ActivityNotFoundException) {
                            e.message
                        }
                    }
                } else {
                    AppUiUtils.showStyledToast(mContext, mContext.getResources()?.getString(R.string.error_no_internet_connectivity))
                }
            }
        })
        rvNews.adapter = newsAdapter
        newsAdapter.notifyDataSetChanged()
        // Ends a pull-to-refresh spinner once the new list is shown.
        newsSwipeContainer.isRefreshing = false
    }


    override fun showLoading() {
        viewFlipperNews.displayedChild = 1
    }


    override fun showContent() {
        viewFlipperNews.displayedChild = 0
    }

    private fun loadNews() {
        // Shows the loading child before the request goes out.
        viewFlipperNews.displayedChild = 1
        newsRequest = NewsRequest()
        newsRequest!!.marathonName = AppConfig.marathonName
        var Lang = mContext?.let { PreferenceStore.getStoredValue(it, AppConfig.LANGUAGE_KEY) }
        // If the stored language fails EmailHelper.hasContent, AppConfig.DEFAULT_LANGUAGE is used.
        if (!EmailHelper.hasContent(Lang)) {
            Lang = AppConfig.DEFAULT_LANGUAGE
        }
        newsRequest?.lang = Lang
        // The key is always "news".
        newsRequest?.key = "news"
        presenter?.requestNews(newsRequest)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement FragmentHost; once it does, the host is told that this
            // fragment is attached.
            if (context !is FragmentHost) {
                throw RuntimeException(
                    context.toString() + context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface)
                )
            }
            activityListener = context
            activityListener?.setFragmentAttached(true)
        } catch (e: RuntimeException) {
            e.message
        }

    }

    /**
     * Adds padding on all sides of each news card.
     */
    private inner class SpacingDecoration(private val verticalSpaceHeight: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // Only the first item gets a top gap, so spacing between cards comes from bottom
            // offsets alone; with 16px, the first card has 16 above it and neighbours are 16
            // apart, not 32.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = verticalSpaceHeight
            }
            outRect.left = verticalSpaceHeight
            outRect.right = verticalSpaceHeight
            outRect.bottom = verticalSpaceHeight
        }
    }
}
