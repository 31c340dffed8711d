/*
 * Relays watch-live requests for a race, event and module to a model assigned after construction,
 * and passes loaded items or an error message to the view.
 */
package evraTro.watchLive.presenter

import app.watchlive.contract.WatchLiveView
import com.tcs.marathonproduct.race_ready.watch_live.beans.WatchLiveResponse
import com.tcs.marathonproduct.race_ready.watch_live.models.WatchLiveModel

/** Passes the watch-live request to the model and its reply to the view. */
class WatchLivePresenterImpl(private val view: WatchLiveView) : WatchLivePresenter {
    var model: WatchLiveModel? = null

    override fun requestWatchLive(raceId: String, eventId: String, module: String) {
        // Nothing happens while model is null.
        model?.fetchWatchLive(raceId, eventId, module)
    }

    fun onWatchLiveLoaded(items: List<WatchLiveResponse>) = view.onWatchLiveLoaded(items)

    fun onWatchLiveError(message: String?) = view.showError(message)
}
