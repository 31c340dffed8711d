/*
 * Focus listener for a SolvoVelFragment that moves the prompt hint between its bib number and name
 * fields. Mode 0 works from the bib number field and mode 1 from the name field. When that field
 * is empty, its hint is blanked. If the other field is empty too, the other field gets its prompt
 * text from the host activity's resources. hasFocus is never read, so the same step runs when
 * focus is gained and when it is lost, and any other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.solvovel.SolvoVelFragment;
import com.tcs.amsterdam.amsterdam2013.R;
import kotlin.jvm.internal.Intrinsics;

public final class HintRestoreFocusListener implements View.OnFocusChangeListener {

    public final int mode;
    public final Object target;

    public HintRestoreFocusListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                CharSequence bibNumber = SolvoVelFragment.getBibNumberEdit((
                        (SolvoVelFragment)target)).getText();
                Intrinsics.checkNotNullExpressionValue (
                        bibNumber, "etBibNumber.text");
                // Example: with both fields empty, the bib hint becomes "" and the name field
                // shows the enter-name prompt; if the bib field has text, neither hint changes.
                if (bibNumber.length() == 0) {
                    SolvoVelFragment.getBibNumberEdit((SolvoVelFragment)target)
                            .setHint("");
                    CharSequence name = SolvoVelFragment.getNameEdit((
                            (SolvoVelFragment)target)).getText();
                    Intrinsics.checkNotNullExpressionValue (
                            name, "etName.text");
                    // A non-empty name field keeps whatever hint it had, since its text hides the
                    // hint anyway.
                    if (name.length() == 0) {
                        SolvoVelFragment.getNameEdit((SolvoVelFragment)target)
                                .setHint(((SolvoVelFragment)target).getHostActivity()
                                        .getResources().getString(R.string.social_enter_name));
                    }
                }
                break;
            case 1:
                CharSequence nameText = SolvoVelFragment.getNameEdit((
                        (SolvoVelFragment)target)).getText();
                Intrinsics.checkNotNullExpressionValue (
                        nameText, "etName.text");
                // The name hint is set to a single space here, while mode 0 sets the empty string
                // for the bib field.
                if (nameText.length() == 0) {
                    SolvoVelFragment.getNameEdit((SolvoVelFragment)target)
                            .setHint(" ");
                    CharSequence bibNumberText = SolvoVelFragment.getBibNumberEdit((
                            (SolvoVelFragment)target)).getText();
                    Intrinsics.checkNotNullExpressionValue (
                            bibNumberText, "etBibNumber.text");
                    // This mirrors mode 0: with both fields empty, the bib number field now
                    // carries the prompt and the name field shows none.
                    if (bibNumberText.length() == 0) {
                        SolvoVelFragment.getBibNumberEdit((SolvoVelFragment)target)
                                .setHint(((SolvoVelFragment)target).getHostActivity()
                                        .getResources().getString(R.string.social_enter_bib_number));
                    }
                }
                break;
            default:
                throw null;
        }
    }
}
