package com.tcs.marathonproduct.race_ready.weather_info.beans

import com.tcs.marathonproduct.common.beans.Status

/** The forecast reply: a status (code "0" is success) and the forecast per location. */
data class WeatherParent(val status: Status? = null, val weather: List<WeatherDataResponse>? = null)

/** One location's forecast for the day, with its hourly temperatures. */
data class WeatherDataResponse(
    val location: String? = null, val minTemp: String? = null, val maxTemp: String? = null,
    val wind: String? = null, val sunrise: String? = null, val sunset: String? = null,
    val humidity: String? = null, val day: String? = null, val month: String? = null,
    val hourly: ArrayList<WeatherHourlyData>? = null
)

/** One hour: its time, a colour for its marker and the temperature in °C. */
data class WeatherHourlyData(val time: String? = null, val color: String? = null, val temperature: String? = null)
