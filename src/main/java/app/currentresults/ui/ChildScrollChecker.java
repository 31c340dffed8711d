/*
 * Decides for a SwipeRefreshLayout whether its content can still scroll up. It asks the fragment's
 * runner-list container instead of the view passed in, so pull-to-refresh depends on that
 * container's scroll position.
 */
package app.currentresults.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ChildScrollChecker implements SwipeRefreshLayout.OnChildScrollUpCallback {
    public final CurrentResultsFragment fragment;

    public ChildScrollChecker(CurrentResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, View childContainer) {
        FrameLayout frameLayout = this.fragment.svRunnerList;
        // A direction of -1 checks upward scrolling, and false means the container is at its top.
        if (!frameLayout.canScrollVertically(-1)) {
            return false;
        }
        return true;
    }
}
