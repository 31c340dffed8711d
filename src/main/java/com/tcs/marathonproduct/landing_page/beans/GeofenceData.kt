/*
 * Gson maps the JSON keys "status" and "Places" onto these fields. @Expose marks both for
 * serializers that include only exposed fields.
 */
package com.tcs.marathonproduct.landing_page.beans

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.tcs.marathonproduct.common.beans.Status

data class GeofenceData (
    @Expose
    @SerializedName("status")
    var status:Status,
    @Expose
    @SerializedName("Places")
    var places:List<GeofencePlaces>
){
    override fun toString(): String {
        return "GeofenceData(status=$status, places=$places)"
    }
}
