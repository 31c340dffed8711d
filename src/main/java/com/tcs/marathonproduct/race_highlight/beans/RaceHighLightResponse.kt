package com.tcs.marathonproduct.race_highlight.beans

/** One race highlight video: the race year, its title, view count, video and thumbnail URLs. */
data class RaceHighLightResponse(var year: String?, var title: String?, var views: String?,
                                 var video_link: String?, var thumbnail: String?)
