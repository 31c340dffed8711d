/*
 * Makes the keyboard's Search action behave like a tap on the fragment's search icon, so both
 * routes run the same click handler.
 */
package app.currentresults.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final CurrentResultsFragment fragment;

    public SearchEditorActionListener(CurrentResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Any other IME action returns false, so the framework applies its default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }

        ImageView ivSearch = this.fragment.ivSearch;
        ivSearch.performClick();
        return true;
    }
}
