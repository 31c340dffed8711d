package com.tcs.marathonproduct.common.features.fun_fact.beans

/** The fun-fact request: the marathon to get a fact about. */
data class FunFactRequestBody(var marathonName: String?)
