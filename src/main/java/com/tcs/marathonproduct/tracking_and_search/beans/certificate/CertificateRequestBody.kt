package com.tcs.marathonproduct.tracking_and_search.beans.certificate

/** The getDigitalCertificate request: the event's token, the runner's bib, and the asker's phone and e-mail. */
data class CertificateRequestBody(
    var eventTokenId: String? = null,
    var bibNumber: String? = null,
    var msIsdn: String? = null,
    var msEmailId: String? = null
)
