/*
 * Holds the Facebook feed reply: its posts, each with a like total nested under likes.summary and
 * an optional share count.
 */
package com.tcs.marathonproduct.social.facebook.beans

/** getFeeds?type=facebook: the page's posts. */
data class FacebookResponse(var data: ArrayList<FacebookFeedsData> = ArrayList())

data class FacebookFeedsData(
    var id: String? = null,
    var picture: String? = null,
    var message: String? = null,
    var link: String? = null,
    var createdTime: String? = null,
    val likes: Likes = Likes(),
    val shares: Shares? = null
)

data class Likes(val summary: Summary = Summary())

data class Summary(val totalCount: Int? = null)

/**
 * count is text, unlike the like total, which is an Int.
 */
data class Shares(val count: String? = null)
