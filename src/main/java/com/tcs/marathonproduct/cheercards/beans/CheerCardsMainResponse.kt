/*
 * Holds paged cheer card data: optional current and total page numbers, an optional list of
 * DataCheerCards and an optional integer status. Each field is parceled in declaration order
 * behind a 1/0 presence flag, and the Parcel constructor reads the fields back in that same order.
 * Adding or reordering a field therefore means changing both sides together.
 */
package com.tcs.marathonproduct.cheercards.beans

import android.os.Parcel
import android.os.Parcelable

data class CheerCardsMainResponse(
    var currentPage: Int? = null,
    var totalPage: Int? = null,
    var data: ArrayList<DataCheerCards>? = null,
    var status: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) {
            // For currentPage 1, totalPage null and one card, the stream starts 1, 1, 0, 1, 1 and
            // then holds the card's three strings, with the status flag last.
            val size = parcel.readInt()
            val list = ArrayList<DataCheerCards>(size)
            repeat(size) { list.add(DataCheerCards.CREATOR.createFromParcel(parcel)) }
            list
        } else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        val current = currentPage
        if (current != null) {
            parcel.writeInt(1)
            parcel.writeInt(current)
        } else {
            parcel.writeInt(0)
        }
        val total = totalPage
        if (total != null) {
            parcel.writeInt(1)
            parcel.writeInt(total)
        } else {
            parcel.writeInt(0)
        }
        // A null list writes only the 0 flag, while an empty list writes 1 and a size of 0, so the
        // two cases stay distinct after unparceling.
        val list = data
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val currentStatus = status
        if (currentStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(currentStatus)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheerCardsMainResponse> {
        override fun createFromParcel(parcel: Parcel): CheerCardsMainResponse {
            return CheerCardsMainResponse(parcel)
        }

        override fun newArray(size: Int): Array<CheerCardsMainResponse?> {
            return arrayOfNulls(size)
        }
    }
}
