// Stands in for SwipeRevealLayout (com.chauthai.swipereveallayout), which no registry serves: a row
// whose front view (the last child) slides left under a horizontal drag to reveal the view behind
// it (the first child, e.g. a delete button). Only the members the app calls.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    interface SwipeListener {
        void onOpened(SwipeRevealLayout layout);
    }

    private final int touchSlop;
    private float downX;
    private float startOffset;
    private boolean dragging;
    private boolean opened;
    SwipeListener listener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View front() {
        return getChildAt(getChildCount() - 1);
    }

    /** How far the front view may slide: the width of the view behind it. */
    private int range() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) return;
        // The view behind sits at the right edge; the front keeps its slide across layouts.
        View behind = getChildAt(0);
        behind.layout(getWidth() - behind.getMeasuredWidth(), 0, getWidth(), behind.getMeasuredHeight());
        front().setTranslationX(opened ? -range() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startOffset = front() == null ? 0 : front().getTranslationX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = front().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                front().setTranslationX(Math.max(-range(), Math.min(0, startOffset + ev.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past half of the hidden width it snaps open, otherwise shut.
                if (-front().getTranslationX() > range() / 2f) open(true);
                else close(true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void open(boolean animation) {
        opened = true;
        if (getChildCount() >= 2) front().setTranslationX(-range());
        if (listener != null) listener.onOpened(this);
    }

    public void close(boolean animation) {
        opened = false;
        if (getChildCount() >= 2) front().setTranslationX(0);
    }

    public boolean isOpened() {
        return opened;
    }
}
