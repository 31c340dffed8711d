/*
 * Shared stateless touch listener that returns true for every event, so the view's own touch
 * handling never receives them.
 */
package app.core.ui.screen.detail.view.touch;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumingTouchListener implements View.OnTouchListener {
    public static final ConsumingTouchListener INSTANCE = new ConsumingTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
