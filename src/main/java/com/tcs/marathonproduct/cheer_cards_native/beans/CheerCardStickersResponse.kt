/*
 * Wraps a nullable list of stickers for passing through a Parcel, where a flag tells a missing
 * list apart from an empty one.
 */
package com.tcs.marathonproduct.cheer_cards_native.beans

import android.os.Parcel
import android.os.Parcelable

data class CheerCardStickersResponse
constructor(
    var stickerList: ArrayList<StickerList>? = null
):Parcelable {
    // With flag 0 nothing else is read and the list stays null. With flag 1 the size is read next,
    // so a list of 3 stickers reads 1, 3, then three StickerList records.
    constructor(parcel: Parcel) : this(
            // 1/0 marks whether a list follows
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<StickerList>(size).apply {
                    repeat(size) { add(StickerList.CREATOR.createFromParcel(parcel)) }
                }
            } else null) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val stickerList = this.stickerList
        if (stickerList != null) {
            parcel.writeInt(1)
            // The size goes after the flag and before the items, the order the constructor
            // expects.
            parcel.writeInt(stickerList.size)
            for (sticker in stickerList) {
                sticker.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheerCardStickersResponse> {
        override fun createFromParcel(parcel: Parcel): CheerCardStickersResponse {
            return CheerCardStickersResponse(parcel)
        }

        override fun newArray(size: Int): Array<CheerCardStickersResponse?> {
            return arrayOfNulls(size)
        }
    }

}
