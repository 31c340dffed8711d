/*
 * Click handler for one race row. It reads the row index from the clicked view's tag, restyles the
 * holder's layout, title and subtitle as selected, and passes the race at that index to the
 * adapter's listener.
 */
package app.dorsavan.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.tcs.amsterdam.amsterdam2013.R

class DorsaVanClickListener(
    private val adapter: RaceDetailsAdapter,
    private val holder: RaceDetailsAdapter.ViewHolder,
    position: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The view's tag must hold an Int index, or this cast throws.
        val pos = v?.tag as Int
        holder.layout?.setBackgroundResource(R.drawable.tracking_selector_selected)
        holder.title?.setTextColor(ContextCompat.getColor(adapter.context, R.color.dorsavan_selected_title_text_color))
        holder.subtitle?.setTextColor(ContextCompat.getColor(adapter.context, R.color.dorsavan_selected_title_text_color))
        adapter.listener.onRaceClick(adapter.races[pos], pos)
    }
}
