/*
 * Holds one gallery image's name, image path and icon path so it can pass through an Android
 * Parcel. The no-argument constructor fills all three with empty strings.
 */
package com.tcs.marathonproduct.gallery.beans

import android.os.Parcel
import android.os.Parcelable

data class Images
    (var imageName:String?,var imagePath:String?,var iconPath:String?):Parcelable{
        constructor():this("","","")
        companion object CREATOR : Parcelable.Creator<Images> {
               override fun createFromParcel(parcel: Parcel): Images = Images(parcel)
               override fun newArray(size: Int): Array<Images?> = arrayOfNulls(size)
           }
    // Reads must follow writeToParcel's order: name, then path, then icon.
    private constructor(parcel:Parcel):this(parcel.readString(),parcel.readString(),parcel.readString())
    override fun writeToParcel(parcel: Parcel, flags: Int)= with(parcel){writeString(imageName);writeString(imagePath);writeString(iconPath)}
    override fun describeContents(): Int =0
    override fun toString() = "Images(imageName=$imageName, imagePath=$imagePath, iconPath=$iconPath)"

}
