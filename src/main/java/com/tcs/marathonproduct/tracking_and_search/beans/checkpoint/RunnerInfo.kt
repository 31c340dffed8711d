package com.tcs.marathonproduct.tracking_and_search.beans.checkpoint

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A tracked runner's progress: last checkpoint crossed and its time, the checkpoint list, paces and
 * splits, start/end times (ISO, or "NA") and statusCode ("F" when finished).
 */
@Parcelize
data class RunnerInfo(
    var chipcode: String? = null,
    var bibNumber: String? = null,
    var name: String? = null,
    var shortName: String? = null,
    var gender: String? = null,
    var nation: String? = null,
    var event: String? = null,
    var isVirtualRun: Boolean? = null,
    var percentCompleted: String? = null,
    var time: String? = null,
    var lastCrossed: String? = null,
    var checkPoint: List<RunnerCheckpoint> = ArrayList(),
    var paceValues: List<String>? = null,
    var splitValues: List<String>? = null,
    var avgKMPace: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var statusCode: String? = null,
    var elapsedTime: String? = null
) : Parcelable
