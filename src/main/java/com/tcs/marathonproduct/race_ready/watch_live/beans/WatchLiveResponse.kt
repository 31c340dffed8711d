package com.tcs.marathonproduct.race_ready.watch_live.beans

/** One watch-live item: its title, text, view count and video link. */
data class WatchLiveResponse(
    val title: String? = null,
    val content: String? = null,
    val views: Int = 0,
    val video_link: String? = null
)
