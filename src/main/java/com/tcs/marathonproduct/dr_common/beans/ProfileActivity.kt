/*
 * Plain holder for one activity's stats, every value a nullable string with no parsing.
 */
package com.tcs.marathonproduct.dr_common.beans

data class ProfileActivity(
    var elevationHigh: String?,
    var elevationLow: String?,
    var elevationGain: String?,
    var maxSpeed: String?,
    var avgSpeed: String?,
    var duration: String?,
    var route: String?,
    var startDate: String?,
    var distance: String?
)
