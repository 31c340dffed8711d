package com.tcs.marathonproduct.tracking_and_search.beans.checkpoint

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** One checkpoint of a runner's splits; estimation is "true" for one not yet passed. */
@Parcelize
data class RunnerCheckpoint(var estimation: String? = null) : Parcelable
