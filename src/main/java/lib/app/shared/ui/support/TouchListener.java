package lib.app.shared.ui.support;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.brimeria.marathon2014.common.utils.TouchView;

/**
 * Touches on a TouchView: feeds its pinch detector, and while zoomed in moves the image with the
 * finger (kept in bounds), holding the drag back from a parent pager. Unzoomed, a swipe goes to the
 * pager. Modes: 0 none, 1 drag, 2 pinch (set by TouchView).
 */
public class TouchListener implements View.OnTouchListener {
    private final TouchView view;

    public TouchListener(TouchView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.scaleDetector.onTouchEvent(event);
        PointF current = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.lastTouch.set(current);
                view.startTouch.set(current);
                view.touchMode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (view.touchMode == 1 && view.currentScale > view.minScale) {
                    float dx = view.displayWidth * view.currentScale <= view.viewWidth ? 0 : current.x - view.lastTouch.x;
                    float dy = view.displayHeight * view.currentScale <= view.viewHeight ? 0 : current.y - view.lastTouch.y;
                    view.imageMatrix.postTranslate(dx, dy);
                    view.keepInBounds();
                    view.lastTouch.set(current);
                    if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                view.touchMode = 0;
                if (Math.abs(current.x - view.startTouch.x) < 3 && Math.abs(current.y - view.startTouch.y) < 3) {
                    v.performClick();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                view.touchMode = 0;
                break;
            default:
                break;
        }
        view.setImageMatrix(view.imageMatrix);
        view.invalidate();
        return true;
    }
}
