package com.tcs.marathonproduct.tracking_and_search.beans.checkpoint

/** The FavouriteRunnerInfo request: the tracked runners' keys, the distance unit and who asks. */
class CheckpointInput {
    var uuid: String? = null
    var marathonName: String? = null
    var flag: String? = null
    var lang: String? = null
    var tokenId: String? = null
    var searchKey: List<SearchKey>? = null
    var unit: String? = null
}
