package com.tcs.marathonproduct.race_ready.star_line.model

import app.config.AppConfig
import app.marathon.product.common.network.RetrofitClientFactory
import com.tcs.marathonproduct.race_ready.star_line.beans.RaceReadyResponse
import evraTro.startLine.presenter.StartLinePresenterImpl
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Loads the start-line races: GET getStartLine (the code names no endpoint; the name follows its
 * caller requestStartLine) with the race type and the mobile number; the reply is the list of races.
 */
class EvraTroModel(private val presenter: StartLinePresenterImpl) {

    interface StartLineService {
        @GET("getStartLine")
        fun getStartLine(@Query("raceType") raceType: String, @Query("mobileNumber") mobileNumber: String): Call<List<RaceReadyResponse>>
    }

    fun fetchStartLine(raceType: String, mobileNumber: String) {
        RetrofitClientFactory.getClient(AppConfig.BASE_URL).create(StartLineService::class.java)
            .getStartLine(raceType, mobileNumber)
            .enqueue(object : Callback<List<RaceReadyResponse>> {
                override fun onResponse(call: Call<List<RaceReadyResponse>>, response: Response<List<RaceReadyResponse>>) {
                    val races = response.body()
                    if (response.isSuccessful && races != null) presenter.onStartLineLoaded(races)
                    else presenter.onStartLineError("HTTP " + response.code())
                }

                override fun onFailure(call: Call<List<RaceReadyResponse>>, t: Throwable) {
                    presenter.onStartLineError(t.message)
                }
            })
    }
}
