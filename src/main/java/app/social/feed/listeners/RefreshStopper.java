/*
 * Runnable that switches off the refresh spinner on the feed fragment's swipe container, ending
 * the pull-to-refresh animation.
 */
package app.social.feed.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshStopper implements Runnable {
    public final TwitterFeedFragment fragment;

    public RefreshStopper(TwitterFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SwipeRefreshLayout swipeContainer = this.fragment.swipeContainer;
        swipeContainer.setRefreshing(false);
    }
}
