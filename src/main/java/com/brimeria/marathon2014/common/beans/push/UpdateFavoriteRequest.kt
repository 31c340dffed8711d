package com.brimeria.marathon2014.common.beans.push

/** The runners (by chip code) whose updates a device wants pushed. */
class UpdateFavoriteRequest(
    var chipcode: ArrayList<String>? = null,
    var uuid: String? = null,
    var deviceType: String? = "Android"
)
