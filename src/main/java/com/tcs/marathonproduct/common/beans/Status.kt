package com.tcs.marathonproduct.common.beans

/** The status block of a backend reply: code "0" is success. */
data class Status(var code: String? = null, var message: String? = null)
