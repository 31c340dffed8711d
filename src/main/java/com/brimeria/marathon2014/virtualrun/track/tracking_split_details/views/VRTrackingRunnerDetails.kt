/*
 * Displays a runner's identity details: short name, full name, gender, nationality, bib, event and
 * a GPS icon. init inflates the layout once from every constructor and caches each child view.
 * setRunnerDetails then copies the caller's strings into those cached views and shows or hides the
 * icon.
 */
package com.brimeria.marathon2014.virtualrun.track.tracking_split_details.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tcs.amsterdam.amsterdam2013.R

class VRTrackingRunnerDetails : LinearLayout {
    private var shortName: TextView? = null
    private var runnerName: TextView? = null
    private var gender: TextView? = null
    private var event: TextView? = null
    private var bib: TextView? = null
    private var nationality: TextView? = null
    /**
     * Switched between VISIBLE and GONE by setRunnerDetails; GONE also frees the space the icon
     * takes in the layout.
     */
    private var gpsIcon: ImageView? = null


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs, defStyleAttr
    ) {
        init(context)
    }

    /**
     * Each lookup needs its id to exist in vr_view_tracking_runner_details. A missing id leaves
     * the field null, and the matching !! in setRunnerDetails then throws.
     */
    private fun init(context: Context) {
        val mInflater: LayoutInflater? = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        mInflater!!.inflate(R.layout.vr_view_tracking_runner_details, this, true)

        shortName = findViewById(R.id.tv_short_name)
        gpsIcon = findViewById(R.id.gps_icon)
        runnerName = findViewById(R.id.tv_runner_name)
        gender = findViewById(R.id.tv_gender)
        nationality = findViewById(R.id.tv_nationality)
        bib = findViewById(R.id.tv_bib)
        event = findViewById(R.id.tv_event)
    }

    /**
     * Strings are assigned as given, with no formatting. A null one shows as empty text, because
     * TextView treats null text as an empty string.
     */
    fun setRunnerDetails(
        shortNameStr:String?,
        runnerNameStr: String?, nationalityStr: String?, bibStr: String?,
        eventStr: String?, genderStr: String?, isGpsVisible: Boolean, clockVisibility: Boolean
    ) {
        shortName!!.text = shortNameStr
        runnerName!!.text = runnerNameStr
        gender!!.text = genderStr
        nationality!!.text = nationalityStr
        bib!!.text = bibStr
        event!!.text = eventStr
        if (isGpsVisible) {
            gpsIcon!!.visibility = View.VISIBLE
        } else {
            gpsIcon!!.visibility = View.GONE
        }
        if (clockVisibility) {
            gpsIcon!!.visibility = View.VISIBLE
        } else {
            gpsIcon!!.visibility = View.GONE
        }
    }

}
