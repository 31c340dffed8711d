/*
 * Forwards each swipe-to-refresh gesture on the Facebook feed to the fragment's fetchFeeds, so a
 * pull reloads the feed through the fragment's own fetch path.
 */
package app.social.facebook2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe refresh listener for Facebook feed fragment.
 */
public final class FacebookSwipeRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener {

  public final FacebookFeedFragment fragment;

  public FacebookSwipeRefreshListener(final FacebookFeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    fragment.fetchFeeds();
  }
}
