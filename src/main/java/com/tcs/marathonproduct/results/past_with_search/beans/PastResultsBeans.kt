package com.tcs.marathonproduct.results.past_with_search.beans

/** Body of POST getcategories: templateId is the year. */
data class PastWithSearchCategoryListBody(var templateId: Int?)

/** Body of POST lidingoloppet: a category's shortName and the year (next_id). */
data class PastWithSearchRequestBody(var category: String?, var next_id: Int?)

/** Body of POST search: first-name part (category), last-name part (searchTerm) and the year. */
data class PastResultSearchRequestBody(var category: String?, var searchTerm: String?, var next_id: Int?)

/** Reply of getcategories. */
data class CategoryResponse(var data: List<PastCategory>? = null)

/** A category of a past year: its display name and the short name results are asked by. */
data class PastCategory(var className: String? = null, var shortName: String? = null)

/** Reply of lidingoloppet. */
data class PastWithSearchResponse(var data: ArrayList<Data>? = null)

/** One runner of a past category's results. */
data class Data(
    var firstName: String? = null,
    var lastName: String? = null,
    var rank: String? = null,
    var timeFinish: String? = null,
    var bibNumber: String? = null,
    var club: String? = null,
    var eventName: String? = null
)

/** Reply of search. */
data class PastResultSearchResponse(var data: SearchData? = null)

data class SearchData(var ventureResult: ArrayList<VentureResult>? = null)

/** One hit of a past-results name search. */
data class VentureResult(
    var firstName: String? = null,
    var lastName: String? = null,
    var placeFinish: String? = null,
    var timeFinish: String? = null,
    var bibNumber: String? = null,
    var club: String? = null,
    var className: String? = null
)
