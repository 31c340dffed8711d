package app.search.listeners;

import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;

import com.tcs.amsterdam.amsterdam2013.R;

import d0.s.c.h;

import app.analytics.NetworkUtils;

/**
 * Owns fragment.searchQuery. Every search pairs it with fragment.lastNameQuery from the second
 * field.
 */
public final class PrimarySearchListener implements SearchView.m {
    public final PastResultWithSearchFragment fragment;

    public PrimarySearchListener(PastResultWithSearchFragment pastResultWithSearchFragment) {
        fragment = pastResultWithSearchFragment;
    }

    @Override
    public boolean a(String str) {
        h.e(str, "query");
        // Checked before searchQuery is updated. Runners are refetched and the spinner made
        // visible (0) only when both queries pass a0.a.a.n against "".
        if (a0.a.a.n(str, "", true) && a0.a.a.n(fragment.lastNameQuery, "", true)) {
            fragment.fetchRunners();
            PastResultWithSearchFragment.getSpinnerEvents(fragment).setVisibility(0);
        }
        fragment.searchQuery = str;
        return false;
    }

    @Override
    public boolean b(String str) {
        h.e(str, "query");
        // Offline, or with no runnersAdapter, the query is neither stored nor searched. The
        // spinner goes GONE (8) before a search.
        if (NetworkUtils.isNetworkAvailable(fragment.O1())) {
            if (fragment.runnersAdapter != null) {
                Spinner spEvents = fragment.spEvents;
                if (spEvents != null) {
                    spEvents.setVisibility(8);
                    PastResultWithSearchFragment pastResultWithSearchFragment = fragment;
                    pastResultWithSearchFragment.searchQuery = str;

                    PastResultWithSearchFragment.searchByName(pastResultWithSearchFragment, str, pastResultWithSearchFragment.lastNameQuery);
                } else {
                    h.l("spEvents");
                    throw null;
                }
            }
        } else {
            PastResultWithSearchFragment pastResultWithSearchFragment2 = fragment;
            pastResultWithSearchFragment2.showRunnersError(pastResultWithSearchFragment2.I0(R.string.error_no_internet_connectivity));
        }
        return false;
    }
}
