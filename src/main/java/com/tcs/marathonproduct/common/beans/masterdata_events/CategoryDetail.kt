package com.tcs.marathonproduct.common.beans.masterdata_events

/** A result category of an event. */
data class CategoryDetail(var id: String? = null, var name: String? = null)
