package com.tcs.marathonproduct.landing_page.beans

import com.tcs.marathonproduct.common.beans.Status

/** The GenerateToken reply. */
data class TokenOutput(var status: Status? = null, var token: String? = null)
