/*
 * One shared instance is exposed through INSTANCE. Returning true marks each touch as handled, so
 * the view's own touch handling never receives it.
 */
package app.landing;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch event
public final class NoOpTouchListener implements View.OnTouchListener {
    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
