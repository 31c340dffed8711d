package com.tcs.marathonproduct.tracking_and_search.beans.runner

/** The SearchRunner reply: status, a message when nobody is found, and the runners found. */
data class RunnerParent(
    var status: Boolean? = null,
    var message: String? = null,
    var runners: ArrayList<RunnerIndividual>? = null
)
