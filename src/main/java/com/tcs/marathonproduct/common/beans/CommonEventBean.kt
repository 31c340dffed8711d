package com.tcs.marathonproduct.common.beans

import com.tcs.marathonproduct.common.beans.masterdata_events.CategoryDetail

/** One event as the screens list it: title, id, its categories (null when it has none), API name, and a page address. */
class CommonEventBean {
    var title: String? = null
    var eventId: String? = null
    var categoryDetailList: List<CategoryDetail>? = null
    var apiName: String? = null
    /** The address of a content page. */
    var url: String? = null
}
