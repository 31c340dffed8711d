/*
 * Parcelable holder of status, token, message and sessionid; status defaults to false and the
 * strings to empty.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SignInResponseBean(

var status:Boolean?= false,
var token:String?= "",
var message:String?= "",

var sessionid: String?= ""
) : Parcelable
