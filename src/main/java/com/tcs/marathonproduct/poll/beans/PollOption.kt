/*
 * Holds one poll answer option as four strings and parcels them in declaration order. PollArray
 * writes and reads each of its options through these methods.
 */
package com.tcs.marathonproduct.poll.beans

import android.os.Parcel
import android.os.Parcelable

data class PollOption(var optionKey: String, var optionValue: String, var percentage: String, var color: String): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(optionKey)
        parcel.writeString(optionValue)
        parcel.writeString(percentage)
        parcel.writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<PollOption> {
        override fun createFromParcel(parcel: Parcel): PollOption {
            // The arguments are read in the same order writeToParcel wrote them; any null string
            // makes !! throw NullPointerException.
            return PollOption(
                optionKey = parcel.readString()!!,
                optionValue = parcel.readString()!!,
                percentage = parcel.readString()!!,
                color = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PollOption?> {
            return arrayOfNulls(size)
        }
    }


}
