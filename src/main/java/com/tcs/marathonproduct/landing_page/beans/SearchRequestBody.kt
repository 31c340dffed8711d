package com.tcs.marathonproduct.landing_page.beans

/** The getSearchModule request. */
data class SearchRequestBody(var marathonName: String? = null, var lang: String? = null)
