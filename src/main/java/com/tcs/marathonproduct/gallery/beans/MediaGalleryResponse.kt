/*
 * Carries a gallery response's status and image list through an Android Parcel. Each nullable
 * field is written as a presence flag of 1 or 0, followed by its data. The private constructor
 * reads the fields back in the same order, so both sides must change together.
 */
package com.tcs.marathonproduct.gallery.beans

import android.os.Parcel
import android.os.Parcelable

import com.tcs.marathonproduct.common.beans.Status

data class MediaGalleryResponse
    (var status:Status?,var imageList:ArrayList<Images>?):Parcelable{

        companion object  CREATOR : Parcelable.Creator<MediaGalleryResponse> {
            override fun createFromParcel(parcel: Parcel): MediaGalleryResponse {
                return MediaGalleryResponse(parcel)
            }
            override fun newArray(size: Int): Array<MediaGalleryResponse?> {
                return arrayOfNulls(size)
        } }
    // A list of two images reads as flag 1, size 2, then two Images records. Flag 0 gives null,
    // not an empty list.
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0)null else Status.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0)null else ArrayList<Images>().apply {
            addAll(with(parcel){val size=readInt();List(size){Images.createFromParcel(this)}})}
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            status?.let{writeInt(1); it.writeToParcel(this, 0)  }?: writeInt(0)
                imageList?.let{writeInt(1); writeInt(it.size); it.forEach{it.writeToParcel(this,0)} }?: writeInt(0)
        } }
    override fun describeContents(): Int=0

    override fun toString() = "MediaGalleryResponse(status=$status, imageList=$imageList)"
}
