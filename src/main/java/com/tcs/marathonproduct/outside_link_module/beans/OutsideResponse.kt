/*
 * Wraps an optional Status and an optional OutsideLinkList list for an Android Parcel. Each part
 * is preceded by a 1/0 presence flag, and the list also by its size, and CREATOR reads them back
 * in that order.
 */
package com.tcs.marathonproduct.outside_link_module.beans

import android.os.Parcel
import android.os.Parcelable

import com.tcs.marathonproduct.common.beans.Status

data class OutsideResponse(var status: Status?=null,var data: ArrayList<OutsideLinkList>? = null)
    :Parcelable
{
    companion object CREATOR : Parcelable.Creator<OutsideResponse> {
        override fun createFromParcel(parcel: Parcel): OutsideResponse {
            // The status is read before the list because its data comes first in the parcel.
            val status = if (parcel.readInt() != 0) Status.CREATOR.createFromParcel(parcel) else null
            return OutsideResponse(
                status,
                if (parcel.readInt() != 0) ArrayList<OutsideLinkList>().also { list1 ->
                    val list=parcel.readInt()
                    if (list!=0){
                        for (num in 0 until list){
                            list1.add(OutsideLinkList.createFromParcel(parcel))
                        }
                    }
                } else null
            )
        }

        override fun newArray(size: Int): Array<OutsideResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (status != null) {
            parcel.writeInt(1)
            status!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The flag keeps null apart from empty: null writes just 0, while an empty list writes 1,
        // then size 0, and reads back as an empty ArrayList.
        if (data != null) {
            parcel.writeInt(1)
            parcel.writeInt(data!!.size)
            for (outside in data!!) {
                outside.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
