/*
 * Parcelable holder of status, sessionid and message, defaulting to false and empty strings.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ReqOTPResponseSignup(

    var status: Boolean? = false,

    var sessionid: String?="",

    var message: String?=""
) : Parcelable
