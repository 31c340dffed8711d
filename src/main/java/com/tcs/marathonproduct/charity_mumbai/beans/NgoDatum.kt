/*
 * Holds one cause name and its NgoList entries, written to a Parcel as the cause string, then a
 * count, then each entry.
 */
package com.tcs.marathonproduct.charity_mumbai.beans

import android.os.Parcel
import android.os.Parcelable

//Used in ngoData list
data class NgoDatum(
        var cause: String? = null,
        var ngoList: MutableList<NgoList> = mutableListOf()
) : Parcelable {
    /**
     * The count is read after the cause, matching writeToParcel; a count of 0 gives an empty
     * mutable list, never null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            MutableList(parcel.readInt()) { NgoList.CREATOR.createFromParcel(parcel) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cause)
        parcel.writeInt(ngoList.size)
        for (item in ngoList) {
            item.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NgoDatum> {
        override fun createFromParcel(parcel: Parcel): NgoDatum {
            return NgoDatum(parcel)
        }

        override fun newArray(size: Int): Array<NgoDatum?> {
            return arrayOfNulls(size)
        }
    }
}
