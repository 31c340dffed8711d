package com.tcs.marathonproduct.tracking_and_search.beans.runner

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A runner as search, tracking and results list them. color is a hex colour, percentCompleted a
 * number as text; Gson stores lists of these in prefs, so the field names are the JSON keys.
 */
@Parcelize
data class RunnerIndividual(
    var chipcode: String? = null,
    var bibNumber: String? = null,
    var name: String? = null,
    var shortName: String? = null,
    var gender: String? = null,
    var nation: String? = null,
    var event: String? = null,
    var finishTime: String? = null,
    var color: String? = null,
    var percentCompleted: String? = null,
    var isVirtualRun: Boolean? = null
) : Parcelable
