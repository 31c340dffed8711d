/*
 * Parcelable holder of bib, dob and uuid, each a nullable string that defaults to empty.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RequestLoginOTP(
    var bib: String?= "",
    var dob: String?= "",

    var uuid: String?= "" ) : Parcelable
