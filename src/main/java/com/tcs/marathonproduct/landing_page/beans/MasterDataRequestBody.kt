/*
 * Request data pairing an optional language with an optional marathon name, both nullable and
 * mutable.
 */
package com.tcs.marathonproduct.landing_page.beans

data class MasterDataRequestBody(var lang: String?,var marathonName: String?) {

    override fun toString(): String {
        return "MasterDataRequestBody(" +
                "lang=$lang, " +
                "marathonName=$marathonName" +
                ")"
    }
}
