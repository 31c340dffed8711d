/*
 * Links the fragment's swipe-refresh container to its checkpoint search, and uses the fragment's
 * network check to pick the online or offline path.
 */
package app.tracking.runner.ui;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tcs.amsterdam.amsterdam2013.R;

import app.analytics.NetworkUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * On pull-to-refresh, starts a checkpoint search when online. Offline, it shows a long toast and
 * switches the spinner off.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TrackingSplitDetailsFragment fragment;

    public SwipeRefreshListener(TrackingSplitDetailsFragment trackingSplitDetailsFragment) {
        this.fragment = trackingSplitDetailsFragment;
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivityContext())) {
            SwipeRefreshLayout swipeRefresh = this.fragment.swipeRefresh;
            // The spinner is switched on before the search starts. A missing swipeRefresh on this
            // path throws UninitializedPropertyAccessException and no search is made.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
                this.fragment.requestCheckpointSearch();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("swipeContainer");
            throw null;
        }
        Toast.makeText(this.fragment.getActivityContext(), this.fragment.getString(R.string.error_no_internet_connectivity), Toast.LENGTH_LONG).show();
        // On the offline path a missing swipeRefresh is skipped, and the toast has already been
        // shown.
        if (this.fragment.swipeRefresh != null) {
            this.fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
