/*
 * Parcelable holder of username, deviceToken, deviceType and uuid, all nullable strings defaulting
 * to empty.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RequestOTP(
    var username: String?="",
    var deviceToken: String?="",
    var deviceType: String?="",
    var uuid: String?=""

    ) : Parcelable
