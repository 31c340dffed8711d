/*
 * Stops the NewsFragment's swipe-refresh spinner when run.
 */
package app.news.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class StopRefreshRunnable implements Runnable {
    public final NewsFragment fragment;

    public StopRefreshRunnable(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public final void run() {
        SwipeRefreshLayout swipeContainer = this.fragment.newsSwipeContainer;
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        } else {
            // A container that was never set fails with UninitializedPropertyAccessException
            // instead of being skipped.
            Intrinsics.throwUninitializedPropertyAccessException("newsSwipeContainer");
            throw null;
        }
    }
}
