/*
 * Tag name and value pair; both default to null, so it can be built without arguments.
 */
package com.tcs.marathonproduct.landing_page.beans

data class Module (var tag_name:String?=null, var value:String?=null){
    override fun toString(): String {
        return "Module(tag_name=$tag_name, value=$value)"
    }
}
