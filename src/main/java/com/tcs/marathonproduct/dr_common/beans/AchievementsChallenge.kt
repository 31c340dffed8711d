/*
 * Carries one challenge achievement and flattens it into an Android Parcel so it can pass between
 * components. writeToParcel and createFromParcel must agree on field order: four strings, then the
 * bib as a flag int followed by the value only when present.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcel
import android.os.Parcelable

data class AchievementsChallenge(
    var name: String?,
    var type: String?,
    var time: String?,
    var medal: String?,
    var bib: Int?
):Parcelable {
    /**
     * The companion is named CREATOR so the framework finds it as the static field Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<AchievementsChallenge> {
        override fun createFromParcel(parcel: Parcel): AchievementsChallenge {
            return AchievementsChallenge(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // presence flag precedes the value
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<AchievementsChallenge?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(time)
        dest.writeString(medal)
        // For bib 42 this writes 1 then 42, while null writes a lone 0 that the reader treats as
        // absent.
        val value = bib
        if (value != null) {
            dest.writeInt(1)
            dest.writeInt(value)
        } else {
            dest.writeInt(0)
        }
    }
}
