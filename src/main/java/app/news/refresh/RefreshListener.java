/*
 * Responds to a swipe-to-refresh gesture on a NewsFragment. When a network is available it sends
 * the fragment's stored NewsRequest again through its presenter and does not stop the spinner
 * here. Without a network it stops the spinner and shows a no-connectivity toast.
 */
package app.news.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.news.beans.NewsRequest;

import app.analytics.AppUiUtils;
import app.analytics.NetworkUtils;

import news.presenter.NewsPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsFragment fragment;

    public RefreshListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(this.fragment.requireActivity())) {
            NewsFragment newsFragment = this.fragment;
            NewsRequest request = newsFragment.newsRequest;
            // If either the stored request or the presenter is still null, nothing is sent and the
            // spinner keeps spinning.
            if (request != null) {
                NewsPresenter newsPresenter = newsFragment.presenter;
                if (newsPresenter != null) {
                    newsPresenter.requestNews(request);
                    return;
                }
                return;
            }
            return;
        }
        SwipeRefreshLayout newsSwipeContainer = this.fragment.newsSwipeContainer;
        if (newsSwipeContainer != null) {
            newsSwipeContainer.setRefreshing(false);
            AppUiUtils.showStyledToast(this.fragment.requireActivity(), this.fragment.getResources().getString(R.string.error_no_internet_connectivity));
            return;
        }
        // A null newsSwipeContainer throws UninitializedPropertyAccessException naming that
        // property, so the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("newsSwipeContainer");
        throw null;
    }
}
