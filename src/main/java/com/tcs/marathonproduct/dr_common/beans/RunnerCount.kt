/*
 * Parcelable holder of status, totalUsers and message; with no defaults, callers pass all three,
 * though nulls are allowed.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RunnerCount(
    var status:Boolean?,
    var totalUsers:Int?,
    var message: String?

) : Parcelable
