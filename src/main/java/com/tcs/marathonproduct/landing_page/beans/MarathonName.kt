/*
 * Holds a marathon name and language pair, both private and non-null, so it can pass through an
 * Android Parcel.
 */
package com.tcs.marathonproduct.landing_page.beans

import android.os.Parcel
import android.os.Parcelable

data class MarathonName(private val marathonName: String, private val lang: String):Parcelable{

    /**
     * String.valueOf turns a null read into the text "null", so neither field gets null. Reads
     * follow writeToParcel's order: name, then language.
     */
    private constructor(parcel:Parcel)
            :this(
        java.lang.String.valueOf(parcel.readString()),
        java.lang.String.valueOf(parcel.readString()))
    {}
    companion object CREATOR : Parcelable.Creator<MarathonName> {
        override fun createFromParcel(parcel: Parcel): MarathonName {
            return MarathonName(parcel)
        }

        override fun newArray(size: Int): Array<MarathonName?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun toString(): String {
        return "MarathonName(marathonName=$marathonName, lang=$lang)"
    }
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(marathonName)
        parcel.writeString(lang)
    }
}
