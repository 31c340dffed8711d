package com.tcs.marathonproduct.race_ready.star_line.beans

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** One race of the start-line list: what it is, when, where it starts and its detail rows. */
@Parcelize
data class RaceReadyResponse(
    val eventType: String? = null,
    val eventName: String? = null,
    val raceDate: String? = null,
    val raceTime: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val details: List<RaceReadyDetails>? = null
) : Parcelable

/** A titled detail row of a race (date, distance, start point, ...). */
@Parcelize
data class RaceReadyDetails(val title: String? = null, val desc: String? = null) : Parcelable
