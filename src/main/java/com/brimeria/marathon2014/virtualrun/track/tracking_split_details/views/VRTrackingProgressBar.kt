/*
 * Shows a progress bar next to a text label and animates both up to a given percentage. init
 * inflates the layout and keeps references to the two children. setProgressDetails then starts two
 * separate 1500 ms animations from 0. One drives the bar's progress property, and the other
 * rewrites the label on every frame, so the bar and the number climb together.
 */
package com.brimeria.marathon2014.virtualrun.track.tracking_split_details.views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.tcs.amsterdam.amsterdam2013.R

class VRTrackingProgressBar : LinearLayout {
    private var progressText: TextView? = null
    private var progressBar: ProgressBar? = null


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )
    {
        init(context)
    }

    private fun init(context: Context) {
        val mInflater: LayoutInflater? = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        mInflater!!.inflate(R.layout.view_tracking_progress_bar, this, true)
        progressText = findViewById(R.id.tv_progress_text)
        progressBar = findViewById(R.id.progressber_tracking)
    }
    /**
     * The input is a numeric string: "42.7" becomes 42, because toFloat is followed by toInt,
     * which truncates. That integer is the end value of both animations.
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun setProgressDetails(percentCompleted: String) {
        // A non-numeric string throws on toFloat before either animator starts, so the catch
        // leaves both views unchanged.
        try {
            val animator = ObjectAnimator.ofInt(
                progressBar, "progress", 0,
                percentCompleted.toFloat().toInt()
            )
            animator.duration = 1500
            animator.interpolator = DecelerateInterpolator()
            animator.start()

            // No interpolator is set here, so the label uses the ValueAnimator default while the
            // bar decelerates. They move at different rates midway but end on the same value.
            val valueAnimator = ValueAnimator.ofInt(
                    0,
                    percentCompleted.toFloat().toInt()
            )
            valueAnimator.duration = 1500
            valueAnimator.addUpdateListener { valueAnimator1 ->
                progressText!!.setText(valueAnimator1.animatedValue.toString())
            }
            valueAnimator.start()

        } catch (e: Exception) {
            e.message
        }
    }
}
