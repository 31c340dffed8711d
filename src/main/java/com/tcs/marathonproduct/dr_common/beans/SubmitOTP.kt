/*
 * Bundles an OTP and a session id into a Parcelable. writeToParcel writes otp before sessionid and
 * createFromParcel reads them back in that same order, so swapping either side swaps the values.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcel
import android.os.Parcelable

data class SubmitOTP(var otp:String?,var sessionid:String?):Parcelable {
    /**
     * Both fields default to empty strings.
     */
    constructor() : this("","")

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(otp)
        parcel.writeString(sessionid)
    }

    companion object CREATOR : Parcelable.Creator<SubmitOTP> {
        override fun createFromParcel(parcel: Parcel): SubmitOTP {
            return SubmitOTP(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SubmitOTP?> {
            return arrayOfNulls(size)
        }
    }


}
