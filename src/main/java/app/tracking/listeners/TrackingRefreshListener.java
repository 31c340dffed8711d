/*
 * Handles pull-to-refresh on the second runner search fragment. When online, it builds the
 * checkpoint query, sets the device UUID on it and passes it to the presenter, leaving the spinner
 * running. If no request can be made, or the device is offline, it stops the spinner, and when
 * offline it also shows a no-connection toast. Unlike the first fragment's refresh listener, it
 * does not push a runner update.
 */
package app.tracking.listeners;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointInput;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.DeviceUtils;
import app.analytics.NetworkUtils;
import app.tracking.presenter.CheckpointPresenter;

public final class TrackingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchRunnerFragment2 host;

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(this.host.requireActivity())) {
            CheckpointInput buildCheckpointInput = this.host.buildCheckpointInput();
            // No request is sent when there is no input, no search key or no presenter; the spinner
            // is then stopped.
            if (buildCheckpointInput != null) {
                Collection searchKey = buildCheckpointInput.getSearchKey();
                if (searchKey != null) {
                    // Result unused: the request is also sent for an empty search key
                    searchKey.isEmpty();
                    buildCheckpointInput.setUuid(DeviceUtils.getUuid(this.host.requireActivity()));
                    buildCheckpointInput.setUuid(DeviceUtils.getUuid(this.host.requireActivity()));
                    CheckpointPresenter checkpointPresenter = this.host.presenter;
                    if (checkpointPresenter != null) {
                        checkpointPresenter.requestCheckpoints(buildCheckpointInput);
                        // Returning here skips the spinner stop below, so the spinner stays on
                        // after the request is handed to the presenter.
                        return;
                    }
                }
            }
            // Reached only when no request was sent. A missing swipe layout is simply skipped
            // here.
            SwipeRefreshLayout onlineRefreshLayout = this.host.swipeRefreshLayout;
            if (onlineRefreshLayout != null) {
                onlineRefreshLayout.setRefreshing(false);
            }
        } else {
            // Offline path: the spinner is stopped and a short toast reports that there is no
            // connection.
            SwipeRefreshLayout swipeRefreshLayout = this.host.swipeRefreshLayout;
            String str = null;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                Activity activity = this.host.requireActivity();
                Resources resources = this.host.requireActivity().getResources();
                // If resources are null, the toast text is null.
                Toast.makeText(activity, resources != null ? resources.getString(R.string.error_no_internet_connectivity) : str, Toast.LENGTH_SHORT).show();
                return;
            }
            // An unset swipe layout throws only on the offline path.
            Intrinsics.throwUninitializedPropertyAccessException("mSwipeRefreshLayout");
            throw null;
        }
    }

    public TrackingRefreshListener(SearchRunnerFragment2 host) {
        this.host = host;
    }
}
