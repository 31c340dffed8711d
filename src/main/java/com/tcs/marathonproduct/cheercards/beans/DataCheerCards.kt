/*
 * Holds a cheer card's chip code, image path and date as nullable strings and parcels them. The
 * strings are written and read in declaration order, and because all three share a type, a swap on
 * one side would misplace values without any error.
 */
package com.tcs.marathonproduct.cheercards.beans

import android.os.Parcel
import android.os.Parcelable

data class DataCheerCards(
    var chipcode: String? = null,
    var imagepath: String? = null,
    var date: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chipcode)
        parcel.writeString(imagepath)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataCheerCards> {
        override fun createFromParcel(parcel: Parcel): DataCheerCards {
            return DataCheerCards(parcel)
        }

        override fun newArray(size: Int): Array<DataCheerCards?> {
            return arrayOfNulls(size)
        }
    }
}
