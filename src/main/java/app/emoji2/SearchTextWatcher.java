/*
 * Keeps the search field's side buttons in step with its text. On each change the clear button is
 * shown only while the field holds text, and the voice button is set to GONE in every case. Both
 * views are read from the owning fragment on each call, so they must be assigned before the first
 * text change.
 */
package app.emoji2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchFragment owner;

    /**
     * Only onTextChanged reacts to edits. This callback and the one below do nothing.
     */
    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Null or zero-length text counts as empty, and the clear button is then hidden because
        // there is nothing to clear.
        if (s == null || !(s.length() > 0)) {
            ImageView imageView = this.owner.voiceButton;
            if (imageView == null) {
                // Either view being unset throws instead of skipping the update.
                Intrinsics.throwUninitializedPropertyAccessException("llVoiceSearch");
                throw null;
            }
            // The voice button is hidden whether or not there is text.
            imageView.setVisibility(View.GONE);
            Button button = this.owner.clearButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnClearButton");
                throw null;
            }
            button.setVisibility(View.GONE);
            return;
        }
        ImageView imageView2 = this.owner.voiceButton;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llVoiceSearch");
            throw null;
        }
        imageView2.setVisibility(View.GONE);
        Button button2 = this.owner.clearButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnClearButton");
            throw null;
        }
        // Non-empty text, for example one typed character of length 1, shows the clear button.
        button2.setVisibility(View.VISIBLE);
    }

    public SearchTextWatcher(SearchFragment searchFragment) {
        this.owner = searchFragment;
    }
}
