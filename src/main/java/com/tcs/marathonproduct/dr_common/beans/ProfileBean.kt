/*
 * Pairs a status string with optional nested ProfileData.
 */
package com.tcs.marathonproduct.dr_common.beans

data class ProfileBean(var status: String?, var profile: ProfileData?)
