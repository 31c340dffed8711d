/*
 * Carries nine nullable text fields of a sign-up record so Android can pass it between components
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel form a pair: the Parcel stores the
 * strings by position only, so both must list the fields in the same order.
 */
package com.tcs.marathonproduct.dr_common.beans

import android.os.Parcel
import android.os.Parcelable

data class SignUpBean(var username: String?, var firstName:
String?, var lastName: String?, var email:
String?,var uuid:String?,var displayname:String?,
var deviceToken:String?,var deviceType:String?,var gender:String?): Parcelable {
    /**
     * The no-argument form sets every field to an empty string, not null.
     */
    constructor() : this("","","","","","","","","")
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // To add a field, add a write here and a read in createFromParcel at the same position.
        parcel.writeString(username)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(uuid)
        parcel.writeString(displayname)
        parcel.writeString(deviceToken)
        parcel.writeString(deviceType)
        parcel.writeString(gender)
    }

    companion object CREATOR : Parcelable.Creator<SignUpBean> {
        override fun createFromParcel(parcel: Parcel): SignUpBean {
            return SignUpBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SignUpBean?> {
            return arrayOfNulls(size)
        }
    }


}
