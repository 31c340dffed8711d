/*
 * Relays start-line requests to a model assigned after construction, and passes the model's races
 * or error message on to the view.
 */
package evraTro.startLine.presenter

import com.tcs.marathonproduct.race_ready.star_line.beans.RaceReadyResponse
import com.tcs.marathonproduct.race_ready.star_line.model.EvraTroModel
import evraTro.startLine.view.StartLineView

/** Passes the start-line request to the model and its reply to the view. */
class StartLinePresenterImpl(private val view: StartLineView) : StartLinePresenter {
    var model: EvraTroModel? = null

    override fun requestStartLine(raceType: String, mobileNumber: String) {
        // With no model set, the request is dropped and the view gets no reply.
        model?.fetchStartLine(raceType, mobileNumber)
    }

    fun onStartLineLoaded(races: List<RaceReadyResponse>) = view.showStartLine(races)

    fun onStartLineError(message: String?) = view.showError(message)
}
