/*
 * Carries a status flag, a URL and a message as a Parcelable. It stores the nullable status with
 * the same presence-flag layout as the sign-up reply, then writes url and message in that order.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcel
import android.os.Parcelable

data class StravaWebPageResponseBean(var status:Boolean?,var url:String?,var
message: String?):Parcelable {
    /**
     * The no-argument form sets status to false, not null, so a parcel built from it holds 1 then
     * 0 for the flag.
     */
    constructor() : this(false,"","")

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // nullable Boolean: presence flag, then the value only when present
        parcel.writeInt(status?.let { 1} ?: 0)
        status?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeString(url)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<StravaWebPageResponseBean> {
        override fun createFromParcel(parcel: Parcel): StravaWebPageResponseBean =
            StravaWebPageResponseBean(
                parcel.readInt().let { if (it != 0) parcel.readInt() !=0 else null },
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<StravaWebPageResponseBean?> {
            return arrayOfNulls(size)
        }
    }



}
