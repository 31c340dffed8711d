/*
 * Wraps a status and a list of PollArray questions, either of which may be null. A 1 or 0 flag is
 * written before each field to mark whether it is present. The list follows as a count and then
 * each question's parcel data, and createFromParcel reads this same layout back.
 */
package com.tcs.marathonproduct.poll.beans

import android.os.Parcel
import android.os.Parcelable
import com.tcs.marathonproduct.common.beans.Status

data class PollResponse(var status: Status?, var Array: ArrayList<PollArray>?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(status!=null){
            parcel.writeInt(1)
            status?.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
        if(Array!=null){
            parcel.writeInt(1)
            // The cast is needed because Array is a mutable property, so Kotlin cannot smart-cast
            // it to non-null after the null check.
            parcel.writeInt((Array as ArrayList<PollArray>).size)
            for (item in Array as ArrayList<PollArray>){
                item.writeToParcel(parcel,0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollResponse> {
        override fun createFromParcel(parcel: Parcel): PollResponse {
            var isStatus = parcel.readInt()
            val status = if(isStatus!=0){
                Status.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            var array : ArrayList<PollArray>? = null
            val isArray = parcel.readInt()
            // A list written with size 0 comes back empty, not null; only a 0 flag gives null.
            if(isArray!=0){
                var arrayListSize = parcel.readInt()
                array = ArrayList(arrayListSize)
                while (arrayListSize!=0){
                    array.add(PollArray.createFromParcel(parcel))
                    arrayListSize--
                }
            }
            return PollResponse(status = status, Array = array)
        }

        override fun newArray(size: Int): Array<PollResponse?> {
            return arrayOfNulls(size)
        }
    }


}
