/*
 * Holds a marathon name, a language and a UUID as a Parcelable, written and read back as three
 * strings in the same order.
 */
package com.tcs.marathonproduct.poll.beans

import android.os.Parcel
import android.os.Parcelable

data class PollCheck(var marathonName: String?, var lang: String, var uuid: String):
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marathonName)
        parcel.writeString(lang)
        parcel.writeString(uuid)
    }

    companion object CREATOR : Parcelable.Creator<PollCheck>{
        override fun createFromParcel(parcel: Parcel): PollCheck {
            var marathonName = parcel.readString()
            var lang = parcel.readString()
            var uuid = parcel.readString()
            // Only marathonName may come back null; a null lang or uuid makes !! throw
            // NullPointerException.
            return PollCheck(marathonName = marathonName, lang = lang!!, uuid = uuid!!)
        }

        override fun newArray(size: Int): Array<PollCheck?> {
            return arrayOfNulls(size)
        }

    }
}
