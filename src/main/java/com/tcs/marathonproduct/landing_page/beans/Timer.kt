package com.tcs.marathonproduct.landing_page.beans

/** The Time reply: the config modules and the race start time. */
data class Timer(var dataList: ArrayList<Module>? = null, var raceTime: String? = null)
