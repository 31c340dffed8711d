package com.tcs.marathonproduct.leaderboard.beans

/** Body of the LeaderBoardInfo request; no code sets a field of it yet. */
class LeaderboardRequestBody
