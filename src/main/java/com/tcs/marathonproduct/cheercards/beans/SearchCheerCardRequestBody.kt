/*
 * Groups marathon name, page number and chip code, all nullable, without defaults.
 */
package com.tcs.marathonproduct.cheercards.beans

data class SearchCheerCardRequestBody(
    var marathonName: String?, var pageNumber: Int?,
    var chipcode: String?
)
