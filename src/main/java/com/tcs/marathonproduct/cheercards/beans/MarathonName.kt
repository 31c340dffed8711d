/*
 * Holds a single nullable marathon name with no parceling or logic.
 */
package com.tcs.marathonproduct.cheercards.beans

data class MarathonName(var marathonName: String?)
