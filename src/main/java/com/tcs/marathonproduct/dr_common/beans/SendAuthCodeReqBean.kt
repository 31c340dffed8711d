/*
 * Parcelable wrapper for a single nullable authcode string, empty by default.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SendAuthCodeReqBean(

     var authcode: String?=""
) : Parcelable
