/*
 * Holds a template's id and src as nullable strings and parcels them in the order id then src.
 * Parcel.writeString accepts null, so no presence flag is needed here.
 */
package com.tcs.marathonproduct.cheercards.beans

import android.os.Parcel
import android.os.Parcelable

data class TemplateList(var id: String? = null, var src: String? = null) : Parcelable {
    /**
     * The reads must keep the id-then-src order of writeToParcel, or the two values come back
     * swapped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(src)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateList> {
        override fun createFromParcel(parcel: Parcel): TemplateList {
            return TemplateList(parcel)
        }

        override fun newArray(size: Int): Array<TemplateList?> {
            return arrayOfNulls(size)
        }
    }
}
