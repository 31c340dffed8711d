/*
 * fetchWatchLive creates a WatchLiveService on the main base URL and enqueues the GET with race
 * id, event id and module as query parameters. From the callback it reports to the presenter: the
 * list on success, an error string otherwise.
 */
package com.tcs.marathonproduct.race_ready.watch_live.models

import app.config.AppConfig
import app.marathon.product.common.network.RetrofitClientFactory
import com.tcs.marathonproduct.race_ready.watch_live.beans.WatchLiveResponse
import evraTro.watchLive.presenter.WatchLivePresenterImpl
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Loads the watch-live items: GET getWatchLive (the code names no endpoint; the name follows its
 * caller requestWatchLive) with the race id, the event id and the module; the reply is the list.
 */
class WatchLiveModel(private val presenter: WatchLivePresenterImpl) {

    interface WatchLiveService {
        @GET("getWatchLive")
        fun getWatchLive(@Query("raceId") raceId: String, @Query("eventId") eventId: String,
                         @Query("module") module: String): Call<List<WatchLiveResponse>>
    }

    fun fetchWatchLive(raceId: String, eventId: String, module: String) {
        RetrofitClientFactory.getClient(AppConfig.BASE_URL).create(WatchLiveService::class.java)
            .getWatchLive(raceId, eventId, module)
            .enqueue(object : Callback<List<WatchLiveResponse>> {
                override fun onResponse(call: Call<List<WatchLiveResponse>>, response: Response<List<WatchLiveResponse>>) {
                    val items = response.body()
                    // Both a 2xx code and a non-null body are needed. For example, a 204 reply has
                    // no body and reports "HTTP 204" as the error.
                    if (response.isSuccessful && items != null) presenter.onWatchLiveLoaded(items)
                    else presenter.onWatchLiveError("HTTP " + response.code())
                }

                override fun onFailure(call: Call<List<WatchLiveResponse>>, t: Throwable) {
                    // Transport failures pass the throwable's message, which can be null. The
                    // presenter may get null here, but never from onResponse.
                    presenter.onWatchLiveError(t.message)
                }
            })
    }
}
