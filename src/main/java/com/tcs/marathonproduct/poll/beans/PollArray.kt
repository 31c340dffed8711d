/*
 * Carries one poll question, its selected option index and its answer options between Android
 * components. Fields are written in a fixed order, and each option uses PollOption's own parcel
 * code.
 */
package com.tcs.marathonproduct.poll.beans

import android.os.Parcel
import android.os.Parcelable

data class PollArray( var qID: String,
                      var question: String,
                      var selectedOption: Int,
                      var options: ArrayList<PollOption>): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qID)
        parcel.writeString(question)
        parcel.writeInt(selectedOption)
        // The size goes first so that createFromParcel knows how many option blocks follow. For
        // example, 3 options write 3 and then three PollOption records.
        parcel.writeInt(options.size)
        for (item in options){
            item.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollArray> {
        override fun createFromParcel(parcel: Parcel): PollArray {
            var qID = parcel.readString()
            var question = parcel.readString()
            var selectedOption = parcel.readInt()
            var optionSize = parcel.readInt()
            val options: ArrayList<PollOption> = ArrayList(optionSize)
            // Counts the stored size down to zero and reads one option per pass, so a size of 0
            // yields an empty list.
            while (optionSize != 0){
                options.add(PollOption.createFromParcel(parcel))
                optionSize--
            }
            // If qID or question was written as null, !! throws NullPointerException here.
            return PollArray(qID!!, question!!, selectedOption, options)
        }

        override fun newArray(size: Int): Array<PollArray?> {
            return arrayOfNulls(size)
        }
    }

}
