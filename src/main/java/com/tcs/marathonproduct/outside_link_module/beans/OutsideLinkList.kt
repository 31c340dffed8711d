/*
 * Holds one outside link's title, description, link and openWithinApp text and flattens them to an
 * Android Parcel; CREATOR reads the four strings back in the order writeToParcel writes them.
 */
package com.tcs.marathonproduct.outside_link_module.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * All fields default to null, so an entry built without arguments writes four null strings and
 * reads back unchanged.
 */
data class OutsideLinkList(
    var title: String? = null,
    var desc: String? = null,
    var link: String?=null,
    var openWithinApp: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OutsideLinkList> {
        override fun createFromParcel(parcel: Parcel): OutsideLinkList {
            return OutsideLinkList(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OutsideLinkList?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(link)
        parcel.writeString(openWithinApp)
    }

    override fun describeContents(): Int {
        return 0
    }
}
