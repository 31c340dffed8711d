/*
 * Holds a sticker id and its source string, and parcels them as two strings in that order.
 */
package com.tcs.marathonproduct.cheer_cards_native.beans

import android.os.Parcel
import android.os.Parcelable

data class StickerList
constructor(
    var id:String? = null,
    var src:String? = null
):Parcelable {
    // Reads id then src, the order writeToParcel writes them; changing either side alone would mix
    // up the two fields.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(src)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickerList> {
        override fun createFromParcel(parcel: Parcel): StickerList {
            return StickerList(parcel)
        }

        override fun newArray(size: Int): Array<StickerList?> {
            return arrayOfNulls(size)
        }
    }
}
