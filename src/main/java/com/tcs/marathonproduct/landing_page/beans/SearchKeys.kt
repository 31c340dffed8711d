package com.tcs.marathonproduct.landing_page.beans

/** The getSearchModule reply: the search modules. */
data class SearchKeys(var data: List<ModuleSearch>? = null)
