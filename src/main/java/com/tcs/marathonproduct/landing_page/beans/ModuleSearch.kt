/*
 * Search entry pairing a tag name with a tag value, both defaulting to null.
 */
package com.tcs.marathonproduct.landing_page.beans

data class ModuleSearch (var tag_name:String?=null,var tag_value:String?=null){
    override fun toString(): String {
        return "ModuleSearch(tag_name=$tag_name, tag_value=$tag_value)"
    }
}
