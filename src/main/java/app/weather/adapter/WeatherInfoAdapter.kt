/*
 * Shows an hourly weather strip, one row per entry in hourlyData. Each row shows the hour's time,
 * a separator tinted from the entry's colour string and the temperature rounded to whole degrees
 * Celsius. Connector lines are hidden at the two ends so the timeline starts at the first item and
 * stops at the last. hourlyData is a public var, so code that replaces or edits it must also tell
 * the adapter.
 */
package app.weather.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.race_ready.weather_info.beans.WeatherHourlyData
import kotlin.math.roundToInt

class WeatherInfoAdapter(context: Context, var hourlyData: ArrayList<WeatherHourlyData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    /**
     * Created once from the constructor context and reused for every row.
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)

    inner class WeatherViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var timeView=v.findViewById<TextView>(R.id.tv_weather_time)
        var lineBefore=v.findViewById<View>(R.id.viewlineBefore)
        var lineAfter=v.findViewById<View>(R.id.viewlineAfter)
        var tempView=v.findViewById<TextView>(R.id.tv_weather_temp)
        var separatorView=v.findViewById<ImageView>(R.id.view_separator)

    }


    /**This method asks our holder to update the view according to whatever piece of data is located at position of the list*/
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val viewHolder= holder as WeatherViewHolder

        hourlyData.let {
            // With an empty list getItemCount returns 0, so this guard only repeats that case.
            if (it.isNotEmpty()) {
                val weatherHourlyData=hourlyData[position]
                viewHolder.timeView.text=weatherHourlyData.time
                // The separator background must be a GradientDrawable. Color.parseColor accepts
                // strings such as "#FF8800" and throws IllegalArgumentException on an unknown
                // format.
                val mDrawables=viewHolder.separatorView.background
                (mDrawables as GradientDrawable).setColor(Color.parseColor(weatherHourlyData.color))

                weatherHourlyData.temperature?.let {
                    val temp=it.toDouble().roundToInt().toString()+"\u00B0"+"C"
                    viewHolder.tempView.text=temp
                }
                // Holders are recycled, so every branch sets both lines. The first row hides the
                // line before it. The last row makes the line after it INVISIBLE, which keeps its
                // space in the layout.
                if(position==0) {
                    viewHolder.lineBefore.visibility=View.GONE
                    viewHolder.lineAfter.visibility=View.VISIBLE
                }
                else if(position==(itemCount-1)) {
                    viewHolder.lineAfter.visibility=View.INVISIBLE
                    viewHolder.lineBefore.visibility=View.VISIBLE
                }
                else {
                    viewHolder.lineBefore.visibility=View.VISIBLE
                    viewHolder.lineAfter.visibility=View.VISIBLE
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
          val view = inflater.inflate(R.layout.row_weather_info_details,parent,false)
        return WeatherViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count is the size of the list, so the last row is at index size-1.
        return hourlyData.size
    }
}
