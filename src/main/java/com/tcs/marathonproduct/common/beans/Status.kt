package com.tcs.marathonproduct.common.beans

import android.os.Parcel
import android.os.Parcelable

/** The status of a backend reply: code "0" is success; message tells what went wrong. */
data class Status(var code: String?, var message: String?) : Parcelable {
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status = Status(parcel)
        override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)
    }
}
