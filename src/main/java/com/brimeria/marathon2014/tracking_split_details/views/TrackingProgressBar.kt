/*
 * Shows a completion percentage as a progress bar and a number, both counting up from 0 to the
 * value over 1500 ms. setProgressDetails parses the percentage text and, for virtual runners,
 * switches to the virtual-run drawable. It then starts two separate animators, one driving the
 * bar's progress and one updating the text.
 */
package com.brimeria.marathon2014.tracking_split_details.views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tcs.amsterdam.amsterdam2013.R

class TrackingProgressBar : LinearLayout {
    private lateinit var tvProgressText: TextView
    private lateinit var progressberTracking: ProgressBar

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_tracking_progress_bar, this, true)
        tvProgressText = findViewById(R.id.tv_progress_text)
        progressberTracking = findViewById(R.id.progressber_tracking)
    }

    fun setProgressDetails(percentCompleted: String, isRunnerVirtual: Boolean) {
        try {
            // The drawable is swapped only for virtual runners; a later call with false keeps
            // whichever drawable is already set.
            if (isRunnerVirtual) {
                progressberTracking.progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.circular_progress_bar_vr)
            }
            // The text is parsed as a float and truncated, so "72.9" animates to 72. Text that
            // does not parse throws and is caught below before any animation starts.
            val completePercent: Int = (percentCompleted.toFloat()).toInt()
            // ObjectAnimator sets "progress" through the bar's setProgress method on each frame.
            val animator = ObjectAnimator.ofInt(progressberTracking, "progress", 0, completePercent)
            animator.duration = 1500
            animator.interpolator = DecelerateInterpolator()
            animator.start()

            // This animator keeps the default interpolator, so the number and the bar ease
            // differently over the same duration.
            val valueAnimator = ValueAnimator.ofInt(0, completePercent)
            valueAnimator.duration = 1500
            valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator1: ValueAnimator) {
                    tvProgressText.setText(valueAnimator1.getAnimatedValue().toString())
                }
            })
            valueAnimator.start()
        } catch (e: Exception) {
            e.message
        }
    }
}
