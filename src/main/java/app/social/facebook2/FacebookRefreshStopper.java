package app.social.facebook2;

/**
 * Stops the refresh animation on the swipe container.
 */
public final class FacebookRefreshStopper implements Runnable {

  public final FacebookFeedFragment fragment;

  public FacebookRefreshStopper(final FacebookFeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    // Only turns off the refresh indicator. It does not cancel a running fetch.
    fragment.swipeContainerFacebook.setRefreshing(false);
  }
}
