/*
 * Holds a login reply's status, message and token and passes them through an Android Parcel. The
 * nullable status becomes a presence int and, when present, a 0/1 int; message and token follow as
 * strings, and createFromParcel must read in exactly that order or later fields shift.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcel
import android.os.Parcelable

data class ReqLoginResponse(var status: Boolean?,var message: String?,var token:String?):Parcelable {
    constructor() : this(false, "","")

    companion object CREATOR : Parcelable.Creator<ReqLoginResponse> {
        override fun createFromParcel(parcel: Parcel): ReqLoginResponse {
            return ReqLoginResponse(
                // presence flag precedes the value
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReqLoginResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val value = status
        if (value != null) {
            dest.writeInt(1)
            dest.writeInt(if (value) 1 else 0)
        } else {
            // A null status writes a single 0 and no second int, so the reader goes straight on to
            // the message.
            dest.writeInt(0)
        }
        dest.writeString(message)
        dest.writeString(token)
    }

}
