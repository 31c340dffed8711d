/*
 * Drives the race-highlights screen: shows progress, asks the model, then shows a non-empty list
 * or an error message, with a resource text as fallback.
 */
package fenveVik.presenter

import android.content.Context
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse
import com.tcs.marathonproduct.race_highlight.model.FenveVikModel
import fenveVik.view.FenveVikView

class FenveVikPresenterImpl(private val view: FenveVikView) : FenveVikPresenter {
    var model: FenveVikModel? = null

    val context: Context? get() = view.context

    override fun requestHighlights(selectedKey: String, raceKey: String?) {
        view.showProgress()
        // With no model set, no callback follows and the progress stays shown.
        model?.fetchHighlights(selectedKey, raceKey)
    }

    /** An empty list is an error: there is nothing to play. */
    override fun onHighlightsLoaded(highlights: List<RaceHighLightResponse>?) {
        if (highlights.isNullOrEmpty()) onHighlightsError(null)
        else view.showHighlights(highlights.toMutableList())
    }

    override fun onHighlightsError(message: String?) {
        // context comes from the view; if that is null as well, showError receives null.
        view.showError(message ?: context?.getString(R.string.error_no_data_available))
    }
}
