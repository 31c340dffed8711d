/*
 * Turns the keyboard's search action in the fragment's text field into a click on the fragment's
 * search button, so the keyboard and the button run the same click handler.
 */
package app.emoji2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchFragment owner;

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action is handled. Returning false for any other action leaves the
        // field's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ImageView imageView = this.owner.searchButton;
            if (imageView == null) {
                // If the search button is unset, this throws instead of dropping the action.
                Intrinsics.throwUninitializedPropertyAccessException("ivButtonSearchRunner");
                throw null;
            }
            imageView.performClick();
            return true;
        }
        return false;
    }

    public SearchEditorActionListener(SearchFragment searchFragment) {
        this.owner = searchFragment;
    }
}
