/*
 * Click listener for the clear actions of a PastResultWithSearchFragment's two searches: a general
 * query and a last-name query. Mode 0 empties its EditText and the fragment's searchQuery, and
 * mode 1 empties its EditText and lastNameQuery. A branch goes further only when the other stored
 * query is also empty, compared ignoring case. It then empties its SearchView, reloads with
 * fetchRunners and shows spEvents. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import app.search.listeners.PastResultWithSearchFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchClearClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    /**
     * This is the EditText a branch empties, held as Object and cast on each click.
     */
    public final Object editText;

    public SearchClearClickListener(int mode, Object target, Object editText) {
        this.mode = mode;
        this.target = target;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Set only when not empty yet: setting it calls the field's query listener, which
                // clicks this button again for an empty text.
                if (((EditText)editText).length() > 0) ((EditText)editText).setText("");
                ((PastResultWithSearchFragment)target).searchQuery = "";
                // Example: if lastNameQuery is "smith", clearing the general search leaves the
                // last-name filter in place and skips the reload; if lastNameQuery is "", the
                // SearchView is reset and fetchRunners runs.
                if (StringsKt.equals(((PastResultWithSearchFragment)target).lastNameQuery, "",
                        true)) {
                    SearchView searchView = ((PastResultWithSearchFragment)target)
                            .searchPastResult;
                    // A SearchView that was never set makes the Kotlin helper throw
                    // UninitializedPropertyAccessException before getQuery is reached.
                    if (searchView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchPastResult");
                    }
                    // Only a non-empty query is reset, and false means the empty query is not
                    // submitted.
                    if (searchView.getQuery().length() > 0) searchView.setQuery("", false);
                    ((PastResultWithSearchFragment)target).fetchRunners();
                    ((PastResultWithSearchFragment)target).spEvents.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (((EditText)editText).length() > 0) ((EditText)editText).setText("");
                ((PastResultWithSearchFragment)target).lastNameQuery = "";
                // This mirrors mode 0 with the roles swapped: the general searchQuery must be
                // empty before the last-name SearchView is reset and runners reload.
                if (StringsKt.equals(((PastResultWithSearchFragment)target).searchQuery, "",
                        true)) {
                    SearchView searchView = ((PastResultWithSearchFragment)target)
                            .searchPastResultLastName;
                    if (searchView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(
                                "searchPastResultLastName");
                    }
                    if (searchView.getQuery().length() > 0) searchView.setQuery("", false);
                    ((PastResultWithSearchFragment)target).fetchRunners();
                    ((PastResultWithSearchFragment)target).spEvents.setVisibility(View.VISIBLE);
                }
                break;
            default:
                throw null;
        }
    }
}
