/*
 * Carries a status, a description and a list of cause groups through Android Parcels, flattening
 * the nested NgoDatum and NgoList objects into one stream. writeToParcel and the Parcel
 * constructor must keep the same field order, since the reader takes values back by position.
 */
package com.tcs.marathonproduct.charity_mumbai.beans

import android.os.Parcel
import android.os.Parcelable

import com.tcs.marathonproduct.common.beans.Status

//Main Model
data class CharityMumbaiResponse(
        var status: Status? = null,
        var description: String? = null,
        var ngoData: MutableList<NgoDatum> = mutableListOf()
) : Parcelable {
    /**
     * Reads in write order. The count read just before ngoData decides how many NgoDatum entries
     * are built, so a list written with 2 entries comes back with exactly 2.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) Status.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            MutableList(parcel.readInt()) { NgoDatum.CREATOR.createFromParcel(parcel) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 1/0 marks whether a status follows
        val status = this.status
        if (status != null) {
            parcel.writeInt(1)
            status.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(description)
        parcel.writeInt(ngoData.size)
        for (datum in ngoData) {
            datum.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CharityMumbaiResponse> {
        override fun createFromParcel(parcel: Parcel): CharityMumbaiResponse {
            return CharityMumbaiResponse(parcel)
        }

        override fun newArray(size: Int): Array<CharityMumbaiResponse?> {
            return arrayOfNulls(size)
        }
    }
}
