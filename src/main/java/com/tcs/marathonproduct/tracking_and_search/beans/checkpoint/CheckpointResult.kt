package com.tcs.marathonproduct.tracking_and_search.beans.checkpoint

/** The FavouriteRunnerInfo reply: status, message and the tracked runners' progress. */
data class CheckpointResult(
    var status: Boolean = false,
    var message: String? = null,
    var currentTime: String? = null,
    var runnerInfo: List<RunnerInfo>? = null
)
