/*
 * Carries an optional Status and an optional list of TemplateList items, with each field parceled
 * behind a 1/0 presence flag. The Parcel constructor mirrors the order used by writeToParcel and
 * hands Status and each list element to their own CREATOR or writeToParcel.
 */
package com.tcs.marathonproduct.cheercards.beans

import android.os.Parcel
import android.os.Parcelable

import com.tcs.marathonproduct.common.beans.Status

data class CheerCardTemplateResponse(
    var status: Status? = null,
    var templateList: ArrayList<TemplateList>? = null
) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) Status.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) {
            // A present list is stored as its size followed by that many elements, so two
            // templates give 1, 2, element, element; an empty non-null list writes 1, 0 and comes
            // back empty, not null.
            val size = parcel.readInt()
            val list = ArrayList<TemplateList>(size)
            repeat(size) { list.add(TemplateList.CREATOR.createFromParcel(parcel)) }
            list
        } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        val currentStatus = status
        if (currentStatus != null) {
            parcel.writeInt(1)
            currentStatus.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val list = templateList
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheerCardTemplateResponse> {
        override fun createFromParcel(parcel: Parcel): CheerCardTemplateResponse {
            return CheerCardTemplateResponse(parcel)
        }

        override fun newArray(size: Int): Array<CheerCardTemplateResponse?> {
            return arrayOfNulls(size)
        }
    }
}
