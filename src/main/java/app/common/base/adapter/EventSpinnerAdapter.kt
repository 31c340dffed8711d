/*
 * Fills a spinner with event titles, turning a null title into an empty string so positions still
 * match the event list.
 */
package app.common.base.adapter

import android.content.Context
import android.widget.ArrayAdapter
import com.tcs.marathonproduct.common.beans.CommonEventBean

/** Spinner of events, showing each event's title. */
class EventSpinnerAdapter(context: Context, events: List<CommonEventBean>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, events.map { it.title ?: "" }) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
