/*
 * Parcelable holder of a status flag and message, defaulting to false and empty.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SendAuthCodeResponseBean(

     var status:Boolean?=false,

     var message:String?=""
) : Parcelable
