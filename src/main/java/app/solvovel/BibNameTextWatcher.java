package app.solvovel;

import android.text.Editable;
import android.text.TextWatcher;

import d0.s.c.h;

/**
 * Attached to the name field. Each callback only calls h.e on its argument and does nothing else.
 */
public final class BibNameTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable editable) {
        h.e(editable, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        h.e(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        h.e(charSequence, "s");
    }
}
