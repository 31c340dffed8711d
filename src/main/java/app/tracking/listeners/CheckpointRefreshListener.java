/*
 * Handles pull-to-refresh on the runner search fragment. When online, it builds the checkpoint
 * query, sets the device UUID on it, hands it to the presenter and then asks the fragment to push
 * a runner update. When offline, it stops the spinner and shows a no-connection toast. The swipe
 * layout, the presenter and the query input are all read from the host fragment on each refresh.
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

public final class CheckpointRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchRunnerFragment host;

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(this.host.requireActivity())) {
            CheckpointInput buildCheckpointInput = this.host.buildCheckpointInput();
            boolean sent = false;
            // A request needs an input, a non-null search key and a presenter. If any of these is
            // missing, sent stays false.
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
                        // Once a request is sent, the spinner is not stopped by this listener.
                        sent = true;
                    }
                }
            }
            // Runs on every online refresh, whether or not a request was sent. Without a request the
            // spinner is stopped here.
            this.host.pushRunnerUpdate();
            if (!sent && this.host.swipeRefresh != null) {
                this.host.swipeRefresh.setRefreshing(false);
            }
            return;
        }
        // Offline path: the spinner is stopped and the user is told that there is no connection.
        SwipeRefreshLayout swipeRefreshLayout = this.host.swipeRefresh;
        String str = null;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            Activity activity = this.host.requireActivity();
            Resources resources = this.host.requireActivity().getResources();
            // If resources are null, the toast text is null.
            Toast.makeText(activity, resources != null ? resources.getString(R.string.error_no_internet_connectivity) : str, Toast.LENGTH_SHORT).show();
            return;
        }
        // An unset swipe layout throws on the offline path, whereas the online path only skips
        // stopping the spinner.
        Intrinsics.throwUninitializedPropertyAccessException("mSwipeRefreshLayout");
        throw null;
    }

    public CheckpointRefreshListener(SearchRunnerFragment host) {
        this.host = host;
    }
}
