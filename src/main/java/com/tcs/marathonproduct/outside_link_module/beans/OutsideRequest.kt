/*
 * Carries the marathon name and page name for an outside-link request across an Android Parcel,
 * writing and reading them as two strings in the same order.
 */
package com.tcs.marathonproduct.outside_link_module.beans

import android.os.Parcel
import android.os.Parcelable

data class OutsideRequest(var marathonName: String? = null,var pageName: String? = null) : Parcelable{
    companion object CREATOR : Parcelable.Creator<OutsideRequest> {
        override fun createFromParcel(parcel: Parcel): OutsideRequest {
            // Swapping these reads would put the page name into marathonName.
            return OutsideRequest(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OutsideRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marathonName)
        parcel.writeString(pageName)
    }

    override fun describeContents(): Int {
        return 0
    }
}
