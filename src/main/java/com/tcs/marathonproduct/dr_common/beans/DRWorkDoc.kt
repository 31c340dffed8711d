/*
 * Holds a work document's status and URL and round-trips them through an Android Parcel. The
 * nullable Boolean becomes a presence int plus a 0/1 int, then the URL string, and
 * createFromParcel reads them back in that same order.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcel
import android.os.Parcelable

data class DRWorkDoc(var status: Boolean?, val url: String?):Parcelable {
    constructor() : this(false, "")

    companion object CREATOR : Parcelable.Creator<DRWorkDoc> {
        override fun createFromParcel(parcel: Parcel): DRWorkDoc {
            return DRWorkDoc(
                // presence flag precedes the value
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DRWorkDoc?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val value = status
        if (value != null) {
            dest.writeInt(1)
            // True is stored as 1 and false as 0, so status false writes the pair 1, 0.
            dest.writeInt(if (value) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(url)
    }

}
