package com.tcs.marathonproduct.tracking_and_search.beans.checkpoint

/** One tracked runner in a FavouriteRunnerInfo request. */
data class SearchKey(var chipcode: String? = null, var isVirtualRun: Boolean? = null)
