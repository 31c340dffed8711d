package com.tcs.marathonproduct.common.beans.masterdata_events

/** One event of the marathon with its result categories. */
data class MasterDatum(
    var eventId: String? = null,
    var eventName: String? = null,
    var apiName: String? = null,
    var categoryDetails: List<CategoryDetail>? = null
)
