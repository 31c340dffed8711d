/*
 * A Runnable that, when run, sets the fragment's swipe container to not refreshing, which hides
 * its progress indicator.
 */
package app.ui.instagram.fragment;

/**
 * Stops refresh animation on swipe layout.
 */
public final class InstagramRefreshStopper implements Runnable {

  public final InstagramFragment fragment;

  public InstagramRefreshStopper(final InstagramFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.swipeContainer.setRefreshing(false);
  }
}
