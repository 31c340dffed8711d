/*
 * Forwards each swipe-to-refresh gesture on the Instagram screen to the fragment's refreshFeeds,
 * so a pull reloads feeds through the fragment's own path.
 */
package app.ui.instagram.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Listener for swipe-to-refresh behavior.
 */
public final class InstagramSwipeRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener {

  public final InstagramFragment fragment;

  public InstagramSwipeRefreshListener(final InstagramFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    fragment.refreshFeeds();
  }
}
