/*
 * Forwards a pull-to-refresh gesture from a SwipeRefreshLayout to the owning feed fragment, which
 * reloads its tweets.
 */
package app.social.feed.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TwitterFeedFragment fragment;

    public RefreshListener(TwitterFeedFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onRefresh() {
        this.fragment.refreshTweets();
    }
}
