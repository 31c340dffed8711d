/*
 * Updates the first runner search fragment's buttons as its search text changes. The clear button
 * appears while the text is non-empty and disappears once the text is emptied, and the voice
 * button is set to GONE on every change. Both views are read from the host on each call and must
 * already be assigned.
 */
package app.tracking.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchFragmentTextWatcher implements TextWatcher {
    public final SearchRunnerFragment host;

    /**
     * This callback and beforeTextChanged only check that their argument is non-null and change
     * nothing.
     */
    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // A null sequence throws here, unlike the emoji search watcher, which treats null as
        // empty.
        Intrinsics.checkNotNullParameter(charSequence, "s");
        // Example: pasting "42" gives length 2 and shows the clear button, and clearing the field
        // gives length 0 and hides it again.
        if (charSequence.length() > 0) {
            ImageView imageView = this.host.voiceButton;
            if (imageView != null) {
                // The voice button is hidden in both branches.
                imageView.setVisibility(View.GONE);
                Button button = this.host.clearButton;
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnClearButton");
                    throw null;
                }
            } else {
                // An unset voice view throws before the clear button is touched, so neither button
                // is updated.
                Intrinsics.throwUninitializedPropertyAccessException("llVoiceSearch");
                throw null;
            }
        } else {
            ImageView imageView2 = this.host.voiceButton;
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
                Button button2 = this.host.clearButton;
                if (button2 != null) {
                    button2.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnClearButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("llVoiceSearch");
                throw null;
            }
        }
    }

    public SearchFragmentTextWatcher(SearchRunnerFragment searchRunnerFragment) {
        this.host = searchRunnerFragment;
    }
}
