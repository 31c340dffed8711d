package com.tcs.marathonproduct.common.features.fun_fact.beans

import com.tcs.marathonproduct.common.beans.Status

/** The fun-fact reply: a title and the fact. */
data class Funfactresponse(var status: Status? = null, var title: String? = null, var funFact: String? = null)
