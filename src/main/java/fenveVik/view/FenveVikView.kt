package fenveVik.view

import app.base.BaseView
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse

/** The race highlights screen as its presenter drives it. */
interface FenveVikView : BaseView {
    fun showHighlights(highLightData: MutableList<RaceHighLightResponse>)
}
