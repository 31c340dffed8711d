/*
 * Builds a composite view by inflating the vr_view_tracking_graph layout into this LinearLayout.
 * Each of the three constructors, whether the view is made in code or from XML with or without a
 * style attribute, runs the same init, so the content is added once during construction.
 */
package com.brimeria.marathon2014.virtualrun.track.tracking_split_details.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.tcs.amsterdam.amsterdam2013.R

class TrackingGraphVR : LinearLayout{
constructor(context: Context) : super(context){
    init(context)
}

constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
    init(context)
}

constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
    init(context)
}

private fun init(context: Context) {
    var mInflater: LayoutInflater? = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // attachToRoot true makes this view itself the parent of the inflated content.
    mInflater!!.inflate(R.layout.vr_view_tracking_graph, this, true)
    var chart: LineChart = findViewById(R.id.chart)
    var dist: TextView = findViewById(R.id.dist)
    var pace: TextView = findViewById(R.id.pace)
}

}
