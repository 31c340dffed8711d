/*
 * Holds a sign-up reply, a nullable status flag plus three strings, as a Parcelable whose write
 * and read sides must agree on field order.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcel
import android.os.Parcelable

data class SignUpResponse(var status: Boolean?, var message:
String?, var username: String?,
var sessionid: String?
):Parcelable {
    constructor() : this(false,"","","")

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // nullable Boolean: presence flag, then the value only when present
        parcel.writeInt(status?.let { 1} ?: 0)
        status?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeString(message)
        parcel.writeString(username)
        parcel.writeString(sessionid)
    }

    companion object CREATOR : Parcelable.Creator<SignUpResponse> {
        override fun createFromParcel(parcel: Parcel): SignUpResponse {
            // A true status is written as 1 then 1 and reads back as true; a null status is
            // written as a single 0, so the second readInt is skipped and the next read gets
            // message.
            return SignUpResponse(
                parcel.readInt().let { if (it != 0) parcel.readInt() !=0 else null },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SignUpResponse?> {
            return arrayOfNulls(size)
        }
    }


}
