/*
 * Ignores every click; a single shared static instance is provided.
 */
package race.ui.listener;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
