/*
 * Holds an NGO name and a link string, and parcels them as two strings in a fixed order.
 */
package com.tcs.marathonproduct.charity_mumbai.beans

import android.os.Parcel
import android.os.Parcelable

//Used in ngoList list
data class NgoList(
        var ngoname: String? = null,
        var pageliink: String? = null
) : Parcelable {
    /**
     * The two reads must stay in the same order as the two writes in writeToParcel, or the name
     * and link swap; a null written for either comes back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ngoname)
        parcel.writeString(pageliink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NgoList> {
        override fun createFromParcel(parcel: Parcel): NgoList {
            return NgoList(parcel)
        }

        override fun newArray(size: Int): Array<NgoList?> {
            return arrayOfNulls(size)
        }
    }
}
