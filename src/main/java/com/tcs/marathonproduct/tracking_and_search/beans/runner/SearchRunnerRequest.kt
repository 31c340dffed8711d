package com.tcs.marathonproduct.tracking_and_search.beans.runner

/** The SearchRunner request: the text (bib, chip code or name), the marathon, its token and the device. */
data class SearchRunnerRequest(
    var searchKey: String? = null,
    var marathonName: String? = null,
    var tokenId: String? = null,
    var uuid: String? = null
)
