/*
 * Drives the last-name query box of PastResultWithSearchFragment and mirrors PrimarySearchListener
 * with the two queries swapped. Typing stores fragment.lastNameQuery, and a submit searches with
 * the stored searchQuery as the first query and this text as the last name. Clearing both boxes
 * refetches the runner list. Returning false keeps the SearchView's default handling.
 */
package app.search.listeners;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;

import com.tcs.amsterdam.amsterdam2013.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.analytics.NetworkUtils;

public final class SecondarySearchListener implements SearchView.OnQueryTextListener {
    public final PastResultWithSearchFragment fragment;

    public SecondarySearchListener(PastResultWithSearchFragment pastResultWithSearchFragment) {
        fragment = pastResultWithSearchFragment;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        Intrinsics.checkNotNullParameter(str, "query");
        // Checked before lastNameQuery is updated. Runners are refetched and the spinner made
        // visible only when both queries pass StringsKt.equals (ignoring case) against "".
        if (StringsKt.equals(fragment.searchQuery, "", true) && StringsKt.equals(str, "", true)) {
            fragment.fetchRunners();
            fragment.spEvents.setVisibility(View.VISIBLE);
        }
        // Updated on each change, so a submit from the first-name box picks up the current last
        // name even if it was never submitted.
        fragment.lastNameQuery = str;
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        Intrinsics.checkNotNullParameter(str, "query");
        // Offline, or with no runnersAdapter, the query is neither stored nor searched. The
        // spinner is hidden before a search.
        if (NetworkUtils.isNetworkAvailable(fragment.requireActivity())) {
            if (fragment.getRunnersAdapter() != null) {
                Spinner spEvents = fragment.spEvents;
                if (spEvents != null) {
                    spEvents.setVisibility(View.GONE);
                    PastResultWithSearchFragment pastResultWithSearchFragment = fragment;
                    pastResultWithSearchFragment.lastNameQuery = str;

                    // Example: submitting "xyz" while searchQuery holds "" calls
                    // searchByName(fragment, "", "xyz").
                    PastResultWithSearchFragment.searchByName(pastResultWithSearchFragment, pastResultWithSearchFragment.searchQuery, str);
                } else {
                    // Always throws, so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("spEvents");
                    throw null;
                }
            }
        } else {
            PastResultWithSearchFragment pastResultWithSearchFragment2 = fragment;
            pastResultWithSearchFragment2.showRunnersError(pastResultWithSearchFragment2.getString(R.string.error_no_internet_connectivity));
        }
        return false;
    }
}
