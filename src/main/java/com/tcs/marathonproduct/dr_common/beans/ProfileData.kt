/*
 * Runner profile details; activity is the only non-nullable field and must be given.
 */
package com.tcs.marathonproduct.dr_common.beans

data class ProfileData(
    var runnerName: String?,
    var bib: Int?,
    var eventinKM: String?,
    var isCompleted: Boolean?,
    var medalUrl: String?,
    var activity: ProfileActivity
)
