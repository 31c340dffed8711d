/*
 * Holds the Instagram feed reply: a list of posts with image address, caption, link, time and like
 * count as text.
 */
package com.tcs.marathonproduct.social.instagram.beans

/** getFeeds?type=instagram: the account's posts. */
data class InstagramResponse(var feeds: ArrayList<InstagramFeedsData> = ArrayList())

data class InstagramFeedsData(
    var id: String? = null,
    var imageUrl: String? = null,
    var caption: String? = null,
    var link: String? = null,
    var createdTime: String? = null,
    var likes: String? = null
)
