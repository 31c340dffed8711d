/*
 * fetchHighlights builds a HighlightsService on the main base URL and posts a
 * MasterDataRequestBody made from the language and race key. It reports back to the presenter
 * asynchronously: a successful reply passes its body to onHighlightsLoaded, and anything else goes
 * to onHighlightsError.
 */
package com.tcs.marathonproduct.race_highlight.model

import app.config.AppConfig
import app.marathon.product.common.network.RetrofitClientFactory
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.landing_page.beans.MasterDataRequestBody
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse
import fenveVik.presenter.FenveVikPresenterImpl
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Loads the race highlights: POST getHighlights (the name its caller, requestHighlights, implies)
 * with the language and the race key; the reply is the list of highlights.
 */
class FenveVikModel(private val presenter: FenveVikPresenterImpl) {

    interface HighlightsService {
        @POST("getHighlights")
        fun getHighlights(@Body body: MasterDataRequestBody): Call<List<RaceHighLightResponse>>
    }

    fun fetchHighlights(lang: String, raceKey: String?) {
        RetrofitClientFactory.getClient(AppConfig.BASE_URL).create(HighlightsService::class.java)
            .getHighlights(MasterDataRequestBody(lang, raceKey))
            .enqueue(object : Callback<List<RaceHighLightResponse>> {
                override fun onResponse(call: Call<List<RaceHighLightResponse>>, response: Response<List<RaceHighLightResponse>>) {
                    // A successful reply may still carry a null body, which is passed on as it is.
                    // An unsuccessful one reports a null message, unlike onFailure.
                    if (response.isSuccessful) presenter.onHighlightsLoaded(response.body())
                    else presenter.onHighlightsError(null)
                }

                override fun onFailure(call: Call<List<RaceHighLightResponse>>, t: Throwable) {
                    // Transport and parse failures report the no-data string, or null when the
                    // presenter has no context.
                    presenter.onHighlightsError(presenter.context?.getString(R.string.error_no_data_available))
                }
            })
    }
}
