/*
 * Holds a template id and its source string, sent through a Parcel as two strings written and read
 * in the same order.
 */
package com.tcs.marathonproduct.cheer_cards_native.beans

import android.os.Parcel
import android.os.Parcelable

data class TemplateList
constructor(
    var id:String? = null,
    var src:String? = null
):Parcelable {
    // Same order as writeToParcel: id first, then src; a null written for either comes back as
    // null.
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

    companion object CREATOR : Parcelable.Creator<TemplateList> {
        override fun createFromParcel(parcel: Parcel): TemplateList {
            return TemplateList(parcel)
        }

        override fun newArray(size: Int): Array<TemplateList?> {
            return arrayOfNulls(size)
        }
    }

}
