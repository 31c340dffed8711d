package com.tcs.marathonproduct.tracking_and_search.beans.checkpoint

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One checkpoint of a runner's splits; estimation is "true" for one not yet passed. name, distance
 * (in the requested unit), time of day, split (elapsed) and pace (per unit) as the backend gives them.
 */
@Parcelize
data class RunnerCheckpoint(
    var estimation: String? = null,
    var name: String? = null,
    var distance: String? = null,
    var time: String? = null,
    var split: String? = null,
    var pace: String? = null
) : Parcelable
