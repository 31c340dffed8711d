package com.tcs.marathonproduct.social.twitter.beans

/** One tweet of getFeeds?type=twitter (the reply is a bare array of these). */
data class TwitterResponse(
    var id: String? = null,
    var createdAt: String? = null,
    var text: String? = null,
    var favorite_count: String? = null,
    var retweet_count: String? = null,
    var entities: Entities = Entities()
)

data class Entities(var media: List<Media> = emptyList())

data class Media(var media_url: String? = null)
