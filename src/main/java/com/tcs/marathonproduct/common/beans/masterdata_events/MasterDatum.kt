package com.tcs.marathonproduct.common.beans.masterdata_events

/** One event of the master data with its categories (stored as JSON under pref "masterdata"). */
data class MasterDatum(
    var eventId: String? = null,
    var eventName: String? = null,
    var apiName: String? = null,
    var categoryDetails: List<CategoryDetail> = ArrayList()
)
