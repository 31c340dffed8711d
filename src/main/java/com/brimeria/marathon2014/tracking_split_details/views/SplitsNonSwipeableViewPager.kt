/*
 * A ViewPager that never pages by user gesture and sizes its height to its tallest child. It
 * refuses touch interception and horizontal scrolling, and it passes touches to an enclosing
 * ViewPager. onMeasure turns a wrap-content style height into an exact one.
 */
package com.brimeria.marathon2014.tracking_split_details.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class SplitsNonSwipeableViewPager : ViewPager {

    constructor (context: Context) : super(context)

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // measure the children and use the tallest one's height
        var height = 0
        // Only UNSPECIFIED or AT_MOST heights are adapted, and an EXACTLY height goes straight to
        // the last super call. Index runs from 0 to childCount inclusive, and getChildAt returns
        // null past the last child, which the safe calls skip. Example: children 120 px and 200 px
        // tall give an EXACTLY 200 px spec.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
            || View.MeasureSpec.getMode(
                heightMeasureSpec
            ) == View.MeasureSpec.AT_MOST
        ) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            var index = 0
            val childCount = childCount
            while (true) {
                if (childCount < 0) break
                val child = getChildAt(index)
                child?.measure(
                    widthMeasureSpec,
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val h = child?.measuredHeight
                h?.let { if (it > height) height = it }
                if (index == childCount) {
                    break
                }
                index++
            }
        }
        // A height of 0, from no children or only empty ones, falls back to the spec as given.
        if (height != 0) {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Returning false tells the system this view did not consume the touch, even after it is
     * forwarded.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (parent != null && parent is ViewPager) {
            (parent as ViewPager).onTouchEvent(event)
        }
        return false
    }
}
