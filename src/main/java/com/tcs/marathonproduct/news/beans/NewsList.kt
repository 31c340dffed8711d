/*
 * Holds one news entry's four text fields and flattens them to an Android Parcel; CREATOR rebuilds
 * the entry by reading the fields back in the order writeToParcel wrote them.
 */
package com.tcs.marathonproduct.news.beans

import android.os.Parcel
import android.os.Parcelable

data class NewsList(
    var title: String? = "",
    var link: String? = "",
    var description: String?="",
    var publishDate:String?="") :
    Parcelable {

    companion object CREATOR : Parcelable.Creator<NewsList> {
        override fun createFromParcel(parcel: Parcel): NewsList {
            // A field written as null reads back as null, not as the empty-string default.
            return NewsList(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NewsList?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(link)
        parcel.writeString(description)
        parcel.writeString(publishDate)
    }

    override fun describeContents(): Int {
        return 0
    }
}
