/*
 * Responds to a pull-to-refresh gesture. With a network connection, it turns the spinner on and
 * reloads current results. Without one, it turns the spinner off and shows a short no-connectivity
 * toast.
 */
package app.currentresults.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.NetworkUtils;

import com.tcs.amsterdam.amsterdam2013.R;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CurrentResultsFragment fragment;

    public RefreshListener(CurrentResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
            if (NetworkUtils.isNetworkAvailable(fragment.getHostActivity())) {
                SwipeRefreshLayout swipeRefreshLayout = fragment.mSwipeRefreshLayout;
                swipeRefreshLayout.setRefreshing(true);
                // The query comes from the fragment's static lastSearchText and lastEventId, not
                // from the search box, so a refresh repeats whatever those fields hold at that
                // moment.
                fragment.loadCurrentResults(CurrentResultsFragment.lastSearchText, CurrentResultsFragment.lastEventId);
            } else {
                SwipeRefreshLayout swipeRefreshLayout2 = fragment.mSwipeRefreshLayout;
                swipeRefreshLayout2.setRefreshing(false);
                Activity activity = fragment.getHostActivity();
                // The resources are read from the host activity again rather than from the local
                // activity variable, and the null check runs before getString is called.
                Resources resources = fragment.getHostActivity().getResources();
                // If Resources is null, the toast gets a null message.
                Toast.makeText(activity, resources != null ? resources.getString(R.string.error_no_internet_connectivity) : null, Toast.LENGTH_SHORT).show();
            }
        // The refresh indicator is always hidden once the request has been started
        this.fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}
