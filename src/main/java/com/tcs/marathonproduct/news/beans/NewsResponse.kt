/*
 * Wraps a result, made of an optional Status and a list of NewsList entries, for an Android
 * Parcel. writeToParcel emits a status presence flag, the status, a count and each entry, and
 * CREATOR must read that sequence in the same order.
 */
package com.tcs.marathonproduct.news.beans

import android.os.Parcel
import android.os.Parcelable

import com.tcs.marathonproduct.common.beans.Status

data class NewsResponse(var status: Status? = null, var news: List<NewsList> = emptyList()) :
    Parcelable {

    companion object CREATOR : Parcelable.Creator<NewsResponse> {
        override fun createFromParcel(parcel: Parcel): NewsResponse {
            return NewsResponse(
                if (parcel.readInt() != 0) Status.CREATOR.createFromParcel(parcel) else null,
                mutableListOf<NewsList>().also { newsList ->
                    val countNewsList = parcel.readInt()
                    if (countNewsList != 0) {
                        for (num in 0 until countNewsList) {
                            newsList.add(NewsList.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<NewsResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (status != null) {
            // The 1 tells createFromParcel that a Status follows; 0 means nothing is read for it.
            parcel.writeInt(1)
            status!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Example: two entries write the count 2, then two four-string records; an empty list
        // writes 0 and comes back empty.
        parcel.writeInt(news.size)
        for (newsList in news) {
            newsList.writeToParcel(parcel, 0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }
}
