package com.tcs.marathonproduct.landing_page.beans

/** The openAPI/publicKey reply. */
data class PublicKeyData(var publicKey: String? = null, var status: Boolean? = null)
