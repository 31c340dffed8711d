package com.tcs.marathonproduct.common.beans.masterdata_events

/** A category of an event: its id (sent as categoryId) and display name. */
data class CategoryDetail(var id: String? = null, var name: String? = null)
