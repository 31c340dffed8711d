package com.tcs.marathonproduct.tracking_and_search.beans.certificate

/** The getDigitalCertificate reply: code "0" with the finisher's name, bib, time and event; else a message. */
data class CertificateResponse(
    var code: String? = null,
    var message: String? = null,
    var name: String? = null,
    var bibNumber: String? = null,
    var finishTime: String? = null,
    var event: String? = null
)
