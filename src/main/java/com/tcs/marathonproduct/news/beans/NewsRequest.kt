/*
 * Packs the marathon name, language and key for a news request into an Android Parcel and rebuilds
 * it through CREATOR.
 */
package com.tcs.marathonproduct.news.beans

import android.os.Parcel
import android.os.Parcelable

data class NewsRequest(
    var marathonName: String? = "",
    var lang: String? = "",
    var key: String? = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<NewsRequest> {
        override fun createFromParcel(parcel: Parcel): NewsRequest {
            // The read order must match writeToParcel (marathonName, lang, then key), or the
            // values land in the wrong properties.
            return NewsRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NewsRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marathonName)
        parcel.writeString(lang)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }
}
