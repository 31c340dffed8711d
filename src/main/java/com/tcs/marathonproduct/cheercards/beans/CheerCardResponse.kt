/*
 * Carries a nullable marathon name and page number and parcels them for Android: writeToParcel
 * writes the name, then the page behind a 1/0 presence flag, and the Parcel constructor reads that
 * same sequence back.
 */
package com.tcs.marathonproduct.cheercards.beans

import android.os.Parcel
import android.os.Parcelable

data class CheerCardResponse(var marathonName: String? = null, var pageNumber: Int? = null) :
    Parcelable {
    /**
     * Reads must follow the write order exactly, because the flag int decides whether a second int
     * is read, so a null page takes one int and a page of 3 takes two (1, 3).
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marathonName)
        // Nullable values are written as a presence flag followed by the value
        val page = pageNumber
        if (page != null) {
            parcel.writeInt(1)
            parcel.writeInt(page)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheerCardResponse> {
        override fun createFromParcel(parcel: Parcel): CheerCardResponse {
            return CheerCardResponse(parcel)
        }

        override fun newArray(size: Int): Array<CheerCardResponse?> {
            return arrayOfNulls(size)
        }
    }
}
