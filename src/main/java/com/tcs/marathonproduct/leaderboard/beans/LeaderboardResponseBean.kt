package com.tcs.marathonproduct.leaderboard.beans

/** Reply of the LeaderBoardInfo request; no code reads a field of it yet. */
class LeaderboardResponseBean
