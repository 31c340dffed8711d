/*
 * Fills a runner's finish panel from a RunnerInfo. setFinishDetails first writes the pace and
 * start time shown for every status. Then, when finishTimeDayValueStr is non-null, it either
 * switches to the finished layout for status code F, with elapsed time and start and end times, or
 * hides the two expected labels. formatDate turns each ISO timestamp into a clock time or a
 * calendar date. When it cannot parse its input, it returns that input unchanged, so "NA" passes
 * through.
 */
package com.brimeria.marathon2014.virtualrun.track.tracking_split_details.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import app.analytics.PreferenceStore

class VRTrackingRunnerFinishDetails : LinearLayout {
    private var followRunner: TextView? = null
    private var finishTimeValue: TextView? = null
    private var finishTimeDayValue: TextView? = null
    private var finishTimeExpectedLabel: TextView? = null
    private var finishTimeDayExpectedLabel: TextView? = null
    private var finishTimeValue2: TextView? = null
    private var finishTimeDayValue2: TextView? = null
    private var finishTimeExpectedLabel2: TextView? = null
    private var finishTimeDayExpectedLabel2: TextView? = null
    private var dayTitle: TextView? = null
    private var finishDetailsTable : TableLayout? = null
    private var startDateBeforeEnd :TextView? = null
    private var startDate :TextView? = null
    private var finishDate :TextView? = null
    private var finishTimeLabel: TextView? = null
    /**
     * Output patterns: "HH : mm" prints 24-hour time with spaces around the colon, and "dd MMM
     * yyyy" prints the month name in the default locale.
     */
    private val timeFormat: String = "HH : mm"
    private val dateFormat: String = "dd MMM yyyy"
    /**
     * The quoted 'Z' is matched as a literal letter, not as a zone. Timestamps are therefore read
     * and printed in the device's default time zone, so the printed hours equal those in the
     * string instead of being shifted from UTC.
     */
    private val isoDateTimeFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        val mInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mInflater.inflate(R.layout.vr_view_tracking_runner_finish_details, this, true)

        followRunner = findViewById(R.id.txt_follorunner)

        finishTimeValue = findViewById(R.id.tv_finish_time_value)
        finishTimeDayValue = findViewById(R.id.tv_finish_time_day_value)
        finishTimeExpectedLabel = findViewById(R.id.tv_finish_time_expected_label)
        dayTitle = findViewById(R.id.tv_finish_time_day_title)
        finishTimeDayExpectedLabel = findViewById(R.id.tv_finish_time_day_expected_label)

        finishTimeValue2 = findViewById(R.id.tv_finish_time_value2)
        finishTimeDayValue2 = findViewById(R.id.tv_finish_time_day_value2)
        finishTimeExpectedLabel2 = findViewById(R.id.tv_finish_time_expected_label2)
        finishTimeDayExpectedLabel2 = findViewById(R.id.tv_finish_time_day_expected_label2)
        finishDetailsTable = findViewById(R.id.finsh_details)
        startDateBeforeEnd = findViewById(R.id.tv_start_date_before_end)
        startDate = findViewById(R.id.tv_start_date)
        finishDate = findViewById(R.id.tv_finish_date)
        finishTimeLabel = findViewById(R.id.tv_finish_time_label)
    }

    /**
     * Views are filled in two passes. The second pass runs only for finished runners and
     * overwrites the pace and time values written by the first.
     */
    @SuppressLint("SetTextI18n")
    fun setFinishDetails(country: String?, predictedFinishTimeOfDay: String, finishTimeDayValueStr: String?, status: String, mRunnerInfo: RunnerInfo) {
        followRunner!!.text = mRunnerInfo.name
        dayTitle?.text = "AVERAGE PACE"
        val distUnit = PreferenceStore.getStoredValue(context, "Distance_Unit")
        if(!distUnit.isNullOrEmpty()) {
            distUnit.contains("mi")
        }
        // A null pace leaves the previous text, and "NA" in any letter case shows "NA". Otherwise
        // the unit is appended, so "5:30" shows "5:30 min/km".
        mRunnerInfo.avgKMPace?.let {
            if (it.equals("NA",true)) {
                finishTimeValue!!.text = "NA"
            } else {
                 finishTimeValue!!.text = it + " min/km"
            }
        }
        // A null startTime is shown as NA, like "NA".
        if (mRunnerInfo.startTime == null || mRunnerInfo.startTime.toString().equals("NA",true)){
            finishTimeDayValue!!.text = "NA"
            startDateBeforeEnd!!.visibility = View.GONE
        }else {
            // Both texts come from one timestamp, so "2014-10-19T09:30:00.000Z" shows "09 : 30"
            // and "19 Oct 2014".
            finishTimeDayValue!!.text = formatDate(mRunnerInfo.startTime.toString(), timeFormat)
            startDateBeforeEnd!!.text = formatDate(mRunnerInfo.startTime.toString(), dateFormat)
        }

        // finishTimeDayValueStr is only tested for null and its text is never shown. A null value
        // skips the whole status-dependent section.
        if(finishTimeDayValueStr!=null) {

                // Any exception here, such as a missing view at a !!, ends this section at that
                // step, and everything else stays as set above.
                try {

                    // Status code F, compared ignoring case, marks a finished runner: the table
                    // appears and the labels switch to start and end times.
                    if(mRunnerInfo.statusCode.equals("F",true)){
                        finishDetailsTable!!.visibility = VISIBLE
                        finishTimeLabel!!.text = "TIME TAKEN"
                        finishTimeExpectedLabel2!!.text = "START TIME"
                        finishTimeDayExpectedLabel2!!.text = "END TIME"
                        dayTitle?.text = "AVERAGE PACE"
                        val distUnit = PreferenceStore.getStoredValue(context, "Distance_Unit")
                        if(!distUnit.isNullOrEmpty()) {
                            distUnit.contains("mi")
                        }
                        // Here a null pace sets null, which shows as empty text, and elapsedTime
                        // replaces the start time written in the first pass.
                        finishTimeValue!!.text= mRunnerInfo.avgKMPace?.let {  it + " min/km" }
                        finishTimeDayValue!!.text= mRunnerInfo.elapsedTime
                        startDateBeforeEnd!!.visibility = View.GONE
                        // A null startTime fails this NA test, and the ?.let then sets both texts
                        // to null. Only a non-null value other than NA gets formatted.
                        if (mRunnerInfo.startTime.equals("NA",true)){
                            finishTimeValue2!!.text = "NA"
                        }else {
                            finishTimeValue2!!.text = mRunnerInfo.startTime?.let { formatDate(it, timeFormat) }
                            startDate!!.text = mRunnerInfo.startTime?.let { formatDate(it, dateFormat) }

                        }
                        if (mRunnerInfo.endTime.equals("NA",true)){
                            finishTimeDayValue2!!.text ="NA"
                        }else {
                            finishTimeDayValue2!!.text = mRunnerInfo.endTime?.let { formatDate(it, timeFormat) }
                            finishDate!!.text = mRunnerInfo.endTime?.let { formatDate(it, dateFormat) }
                        }
                    }else{
                        // For any other status the expected labels are hidden, and the first-pass
                        // values stay.
                        finishTimeExpectedLabel!!.visibility = View.GONE
                        finishTimeDayExpectedLabel!!.visibility = View.GONE

                    }
                } catch (e: Exception) {
                    e.message
                }

        }
    }

    /**
     * Parses joinDate with the ISO pattern, then prints it with the given pattern; inside,
     * dateFormat is the parameter, which hides the field of the same name. If parsing fails, date
     * is null and format throws, so the catch returns joinDate as passed: "NA" stays "NA".
     */
    @SuppressLint("SimpleDateFormat")
    fun formatDate(joinDate: String, dateFormat: String?): String {
        var date: Date?
        var dateString = joinDate
        val formatter = SimpleDateFormat(isoDateTimeFormat)
        try {
            date = formatter.parse(joinDate)
        } catch (e: ParseException) {
            e.message
            date = null
        }
        val writeDate = SimpleDateFormat(dateFormat)
        try {
            dateString = writeDate.format(date)
        } catch (e: Exception) {
            // keep the unformatted input
        }
        return dateString
    }

}
