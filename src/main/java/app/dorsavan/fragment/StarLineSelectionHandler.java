/*
 * Handles a tap on a race row by opening a selection screen for that race in the host container of
 * the details fragment. The tapped RaceReadyResponse goes into a new DorsaVanSelectionFragment as
 * a parcelable argument. That fragment replaces the container contents and is pushed on the back
 * stack, so Back restores the previous contents. An analytics event follows whenever a network
 * connection is available.
 */
package app.dorsavan.fragment;

import android.os.Bundle;

import com.tcs.marathonproduct.race_ready.star_line.beans.RaceReadyResponse;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import app.dorsavan.adapter.RaceDetailsAdapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class StarLineSelectionHandler implements RaceDetailsAdapter.OnRaceClickListener {
    /**
     * The details fragment whose attachment state, parent fragment manager and context the handler
     * reads on each click.
     */
    public final DorsaVanDetailsFragment it;

    public StarLineSelectionHandler(DorsaVanDetailsFragment it) {
        this.it = it;
    }

    @Override
    public void onRaceClick(RaceReadyResponse data, int position) {
        // A new fragment and argument bundle are built on every click, even when no transaction
        // follows.
        DorsaVanSelectionFragment dorsaVanSelectionFragment = new DorsaVanSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("evratro_selection_data", data);
        dorsaVanSelectionFragment.setArguments(bundle);
        // getParentFragmentManager throws if the fragment is not associated with a manager, so
        // isAdded is checked before calling it.
        FragmentManager fragmentManager = it.isAdded() ? it.getParentFragmentManager() : null;
        // When the fragment is not added, no transaction is built and only analytics below runs.
        FragmentTransaction transaction = fragmentManager != null ? fragmentManager.beginTransaction() : null;
        if (transaction != null) {
            transaction.replace(com.tcs.amsterdam.amsterdam2013.R.id.rl_container, dorsaVanSelectionFragment);
        }
        // Replace, then addToBackStack, then commit must keep this order, because a transaction
        // can no longer be changed once committed.
        if (transaction != null) {
            transaction.addToBackStack("Race details selection");
        }
        if (transaction != null) {
            transaction.commit();
        }
        // The event is sent whether or not navigation happened, but only while a connection is
        // available.
        if (NetworkUtils.isNetworkAvailable(it.getMContext())) {
            AnalyticsLogger.logEvent(it.getMContext(), AnalyticsEvent.AndroidEvraTroStarLineDetailsListItem);
        }
    }
}
