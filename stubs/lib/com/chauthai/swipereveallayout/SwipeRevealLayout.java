// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), which no registry serves: a row
// whose first child (the actions, e.g. delete) lies under its second child (the row itself); a drag
// to the left slides the row aside to reveal the actions, a drag to the right or close() covers them.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private float downX;
    private boolean open;
    OnOpenListener onOpen;

    interface OnOpenListener {
        void opened(SwipeRevealLayout layout);
    }

    public SwipeRevealLayout(Context context) {
        super(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View main() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private View actions() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    public boolean isOpened() {
        return open;
    }

    public void open(boolean animate) {
        if (main() == null) return;
        main().setTranslationX(-actions().getWidth());
        open = true;
        if (onOpen != null) onOpen.opened(this);
    }

    public void close(boolean animate) {
        if (main() != null) main().setTranslationX(0);
        open = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 24;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            float dx = ev.getX() - downX;
            if (dx < -24) open(true);
            else if (dx > 24) close(true);
        }
        return true;
    }
}
