/*
 * Routes the keyboard's search action in the first runner search fragment's text field to a click
 * on its search icon, so the keyboard and a tap on the icon run the same search.
 */
package app.tracking.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchFragmentActionListener implements TextView.OnEditorActionListener {
    public final SearchRunnerFragment host;

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Any other action returns false, which leaves the field's default handling in place.
        if (i != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        ImageView imageView = this.host.searchIcon;
        if (imageView != null) {
            imageView.performClick();
            return true;
        }
        // If the search icon is unset, this throws rather than dropping the action.
        Intrinsics.throwUninitializedPropertyAccessException("ivSearchRunner");
        throw null;
    }

    public SearchFragmentActionListener(SearchRunnerFragment searchRunnerFragment) {
        this.host = searchRunnerFragment;
    }
}
