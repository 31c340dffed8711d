/*
 * Carries an optional status and an optional list of templates through a Parcel. Each value is
 * preceded by its own presence flag, and the constructor reads them in the same order
 * writeToParcel writes them.
 */
package com.tcs.marathonproduct.cheer_cards_native.beans

import android.os.Parcel
import android.os.Parcelable

import com.tcs.marathonproduct.common.beans.Status

data class CheerCardTemplateResponse
constructor(
    var status: Status? = null,
    var templateList: ArrayList<TemplateList>? = null
):Parcelable {
    constructor(parcel: Parcel) : this(
            // 1/0 marks whether each nullable value follows
            if (parcel.readInt() != 0) Status.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<TemplateList>(size).apply {
                    repeat(size) { add(TemplateList.CREATOR.createFromParcel(parcel)) }
                }
            } else null) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val status = this.status
        if (status != null) {
            parcel.writeInt(1)
            status.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val templateList = this.templateList
        // A null list writes only 0, while an empty list writes 1 then 0, so the reader rebuilds
        // an empty list rather than null.
        if (templateList != null) {
            parcel.writeInt(1)
            parcel.writeInt(templateList.size)
            for (template in templateList) {
                template.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheerCardTemplateResponse> {
        override fun createFromParcel(parcel: Parcel): CheerCardTemplateResponse {
            return CheerCardTemplateResponse(parcel)
        }

        override fun newArray(size: Int): Array<CheerCardTemplateResponse?> {
            return arrayOfNulls(size)
        }
    }
}
