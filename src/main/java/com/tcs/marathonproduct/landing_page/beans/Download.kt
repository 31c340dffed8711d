/*
 * Holds device and user details as non-null strings, such as platform, OS version, region and a
 * participant flag. Its toString lists every field.
 */
package com.tcs.marathonproduct.landing_page.beans

data class Download(
    var uid:String,
    var platform:String,
    var deviceinfo:String,
    var version:String,
    var OSVersion:String,
    var region:String,
    var isParticipant:String,
    var marathonName:String
)
{
    override fun toString() = "Download(uid=$uid, " +
            "platform=$platform, " +
            "deviceinfo=$deviceinfo, " +
            "version=$version, " +
            "OSVersion=$OSVersion, " +
            "region=$region, " +
            "isParticipant=$isParticipant, " +
            "marathonName=$marathonName" +
            ")"
}
