package com.tcs.marathonproduct.results.current.beans

import android.os.Parcelable
import com.tcs.marathonproduct.common.beans.Status
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual
import kotlinx.android.parcel.Parcelize

/** Body of POST Results: the event and category (empty: all), the client and a request uuid. */
data class ResultsCurrentRequestBody(
    var categoryId: String?,
    var clientId: String?,
    var eventId: String?,
    var defaultEventId: String?,
    var uuid: String?
)

/** Reply of POST Results: one Result per gender group, fastest first. */
data class ResultsCurrentResponse(var status: Status? = null, var result: List<Result>? = null)

/** One gender group of the current results. */
data class Result(var list: List<RunnerIndividual> = ArrayList())

/** Body of POST searchResult: a name or bib, searched within an event (all events when null). */
data class CurrentSearchResultRequest(var searchText: String?, var eventId: String?, var clientId: String?)

/** Reply of POST searchResult. */
data class CurrentSearchResultMain(var status: Status? = null, var result: List<CurrentSearchResult>? = null)

/** One search hit: the runner with rank and net time. */
@Parcelize
data class CurrentSearchResult(
    var bibNumber: String? = null,
    var name: String? = null,
    var gender: String? = null,
    var nation: String? = null,
    var rank: String? = null,
    var netTime: String? = null,
    var event: String? = null
) : Parcelable
