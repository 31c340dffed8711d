package fenveVik.presenter

import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse

/** Loads the race highlights (requestHighlights) and hands the model's answer to the view. */
interface FenveVikPresenter {
    fun requestHighlights(selectedKey: String, raceKey: String?)
    fun onHighlightsLoaded(highlights: List<RaceHighLightResponse>?)
    fun onHighlightsError(message: String?)
}
