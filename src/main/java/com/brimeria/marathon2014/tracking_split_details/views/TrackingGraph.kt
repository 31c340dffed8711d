/*
 * Draws a line chart comparing two pace series over split distances, with a distance axis caption
 * chosen by the stored distance unit. initView inflates the layout and sets the caption once.
 * updateChart reads two JSON lists of RunnerInfo from PreferenceStore, one under the paces key and
 * one under the splits key. The paces of the entry matching the given runner's bib number form the
 * first line, named after that runner. The splits and paces of the first splits entry form the
 * second line, labelled "You"; each pace pairs with the split at the same index.
 */
package com.brimeria.marathon2014.tracking_split_details.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.analytics.PreferenceStore
import app.config.AppConfig
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.google.gson.Gson
import app.tracking.runner.ui.RunnerInfoListToken
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData as j
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.IDataSet as e_2
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet as f

class TrackingGraph : LinearLayout {
    private lateinit var chart: LineChart
    private lateinit var tvLabelDistance: TextView

    /**
     * Places the fill baseline two y-units above the data set's lowest value; for example, a set
     * whose minimum is 2.0 gets a baseline of 4.0.
     */
    inner class FillPositionFormatter : IFillFormatter {
        override fun getFillLinePosition(dataSet: f, dataProvider: LineDataProvider): Float {
            return dataSet.yMin + 2f
        }
    }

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
        inflater.inflate(R.layout.view_tracking_graph, this, true)
        chart = findViewById(R.id.chart)
        tvLabelDistance = findViewById(R.id.tv_label_distance)


        // Distance unit from preferences, miles by default
        val distanceUnitValue = PreferenceStore.getStoredValue(context,"Distance_Unit")
        // A missing or empty stored unit counts as miles; any other stored value selects the
        // non-mile caption.
        val distanceUnit = if (distanceUnitValue.isNullOrEmpty()) "mi" else distanceUnitValue


        // Label Text
        val labelDistance = if (distanceUnit=="mi") {
            R.string.tracking_graph_distance_mile
        } else {
            R.string.tracking_distance_graph_text
        }
        tvLabelDistance.text = context.getString(labelDistance)
    }

    /**
     * Reads everything from preferences on each call, so the chart reflects whatever was last
     * stored under the pace and split keys. With no pace list, or no entry for this runner, only a
     * short toast appears. With the splits list missing or empty, the chart is left as it was.
     */
    fun updateChart(runnerInfo: RunnerInfo?) {
        var selectedRunnerName = ""

        // get splits and paces list from preference
        var xAxes = ArrayList<String>()
        val yValsMe = mutableListOf<Entry>()
        val yValsFollow = mutableListOf<Entry>()

        //get runner's pace values
        val context = context
        val jsonStringPaceValue = PreferenceStore.getStoredValue(
            context,
            AppConfig.keys.pacesKey()
        )

        if (jsonStringPaceValue != null) {
            val gson = Gson()
            val paceList: ArrayList<RunnerInfo> =
                gson.fromJson(jsonStringPaceValue, RunnerInfoListToken().type)
            if (paceList.isNotEmpty()) {

                // get pace values of specific runner and its name
                val selectedRunner = runnerInfo!!.bibNumber
                val fullPaceArrayList: MutableList<RunnerInfo> = mutableListOf()
                // Only the first match of this runner's bib number is used; with none, there is
                // nothing to draw yet.
                for (i in paceList) {
                    if (i.bibNumber == selectedRunner) {
                        fullPaceArrayList.add(i)
                    }
                }
                if (fullPaceArrayList.isNotEmpty()) {
                // The cast assumes paceValues holds an ArrayList of strings.
                xAxes = fullPaceArrayList[0].paceValues as ArrayList<String>
                selectedRunnerName = fullPaceArrayList[0].name.toString()
                }
            }
        }

        // get runner's splits Values from Preference
        val jsonStringSplitValue = PreferenceStore.getStoredValue(
            context,
            AppConfig.keys.splitsKey()
        )

        if (!xAxes.isEmpty()) {
            if (jsonStringSplitValue != null) {
                val gson = Gson()
                val splitsList: ArrayList<RunnerInfo> =
                    gson.fromJson(jsonStringSplitValue, RunnerInfoListToken().type)

                if (splitsList.isNotEmpty()) {
                    // Only the first entry of the splits list is used, whatever its bib number.
                    val splitsArray = splitsList[0].splitValues
                    val paceArray = splitsList[0].paceValues
                    // counterGraph indexes both pace lists in step with the split being plotted.
                    // Example: 5 paces for the runner and 3 in the splits entry take the first 3
                    // splits, and a pace "05:30" becomes y = 5.3.
                    var counterGraph = 0
                    // One point per split that both runners have passed; every pace must parse as a float.
                    for (split in splitsArray!!.take(minOf(xAxes.size, paceArray?.size ?: 0))) {
                        // paces are stored as "mm:ss", plotted as mm.ss
                        val paceString1 =xAxes[counterGraph].replace(":",".")
                        val paceValuesMeFloatPace: Float = paceString1!!.toFloat()

                        yValsMe.add(Entry(split.toFloat(), paceValuesMeFloatPace))

                        val followPaceValues =paceArray!![counterGraph].replace(":",".")
                        val paceValuesFollowFloatPace: Float = followPaceValues!!.toFloat()

                        yValsFollow.add(Entry(split.toFloat(), paceValuesFollowFloatPace ))
                        counterGraph++
                    }

                    // draw chart
                    val dataSets = ArrayList<f>()

                    // The runner's line uses the primary color without point circles; the "You"
                    // line below gets the virtual-run colors.
                    val me =
                        LineDataSet(yValsMe, selectedRunnerName)
                    me.setDrawCircles(false)

                    me.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    me.valueTextSize = 13f

                    val virtualRunner =
                        LineDataSet(yValsFollow, "You")
                    virtualRunner.setDrawCircles(false)
                    virtualRunner.fillColor = ContextCompat.getColor(context, R.color.common_vr)

                    virtualRunner.setColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_virtual
                        )
                    )
                    virtualRunner.valueTextSize = 13f

                    dataSets.add(me)
                    dataSets.add(virtualRunner)

                    val data =
                        j(dataSets)

                    // xAxis is kept in a local because it is used again below to switch labels for
                    // virtual runs.
                    val xAxis = chart.xAxis
                    xAxis.position = XAxis.XAxisPosition.BOTTOM
                    chart.setData(data)

                    //Text Color
                    for (set in (chart.data as j).dataSets) {
                        (set as e_2<*>).setValueTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.common_vr
                            )
                        )
                    }

                    //disable left axis legend
                    chart.axisLeft.setDrawGridLinesBehindData(false)
                    //disable right axis legend
                    chart.axisRight.setDrawGridLinesBehindData(false)
                    //disable x-axis legend
                    chart.xAxis.setDrawGridLinesBehindData(false)

                    chart.description.isEnabled = false
                    (chart.getData() as j).setDrawValues(false) //disable
                    chart.axisLeft.setDrawGridLines(false) //disable drawing grid lines
                    chart.axisRight.setDrawGridLines(false) //disable drawing grid lines
                    chart.axisRight.isEnabled = false //disable drawing right axis
                    chart.invalidate() //refresh


                    //Text Color
                    chart.axisLeft.textColor = ContextCompat.getColor(
                        context,
                        R.color.tracking_graph_color
                    )
                    chart.xAxis.textColor = ContextCompat.getColor(
                        context,
                        R.color.tracking_graph_color
                    )


                    chart.axisRight.isEnabled = false


                    // Vertical Line
                    val yAxisLeft = chart.axisLeft
                    yAxisLeft.setDrawAxisLine(false)
                    yAxisLeft.setDrawLabels(true)
                    yAxisLeft.setGranularityEnabled(true)
                    yAxisLeft.setDrawGridLinesBehindData(false)
                    yAxisLeft.setDrawZeroLine(false) // No horizontal lines

                    // A null isVirtualRun leaves the labels as they were; true hides the x-axis
                    // labels and the distance caption, and false shows both.
                    if (runnerInfo != null) {

                        val runVirtual = runnerInfo.isVirtualRun
                        if (runVirtual != null) {
                            xAxis.setDrawLabels(!runVirtual)
                            if(runVirtual){
                                tvLabelDistance.visibility = View.GONE
                            }else{
                                tvLabelDistance.visibility = View.VISIBLE
                            }
                        }
                    }

                    val legend = chart.legend
                    legend.textColor = ContextCompat.getColor(
                        context,
                        R.color.tracking_text_color
                    )
                }
            }
        } else {
            // Reached only when no pace strings were found for the runner, not when split data is
            // missing.
            Toast.makeText(context, "empty", Toast.LENGTH_SHORT).show()
        }
    }
}
