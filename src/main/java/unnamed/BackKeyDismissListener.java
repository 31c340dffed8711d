/*
 * Dialog key listener that consumes only the release of the back key, returning true for it so the
 * dialog treats that event as handled. Both shared instances, modes 0 and 1, run the same test,
 * and any other mode reaches `throw null`, which throws a NullPointerException.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    public static final BackKeyDismissListener BACK_KEY_UP_FILTER =
            new BackKeyDismissListener(0);
    public static final BackKeyDismissListener BACK_KEY_UP_FILTER_ALT =
            new BackKeyDismissListener(1);

    public final int mode;

    public BackKeyDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                // A null event fails here, before the key code is examined.
                Intrinsics.checkNotNullParameter(event, "event");
                // A back key press (ACTION_DOWN) returns false, as does every other key, so those
                // events keep their normal dialog handling.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
            case 1:
                Intrinsics.checkNotNullParameter(event, "event");
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
            default:
                throw null;
        }
    }
}
