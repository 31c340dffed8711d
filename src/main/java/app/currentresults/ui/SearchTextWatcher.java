/*
 * Updates the buttons beside the search box while its text changes. The clear button is shown when
 * there is any text and hidden when the text is empty. The voice-search icon is hidden in both
 * cases. Only onTextChanged has a body.
 */
package app.currentresults.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public final class SearchTextWatcher implements TextWatcher {
    public final CurrentResultsFragment fragment;

    public SearchTextWatcher(CurrentResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Non-empty text shows the clear button.
        if (charSequence.length() > 0) {
            ImageView llVoiceSearch = this.fragment.llVoiceSearch;
            llVoiceSearch.setVisibility(View.GONE);
            Button btnClearButton = this.fragment.btnClearButton;
            btnClearButton.setVisibility(View.VISIBLE);
            return;
        }
        // Reached when the text becomes empty, such as after the last character is deleted.
        ImageView llVoiceSearch2 = this.fragment.llVoiceSearch;
        llVoiceSearch2.setVisibility(View.GONE);
        Button btnClearButton2 = this.fragment.btnClearButton;
        btnClearButton2.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
