/*
 * Retrofit service that posts a LeaderboardRequestBody to the LeaderBoardInfo endpoint and returns
 * a call yielding a LeaderboardResponseBean.
 */
package com.tcs.marathonproduct.leaderboard.model;

import com.tcs.marathonproduct.leaderboard.beans.LeaderboardRequestBody;
import com.tcs.marathonproduct.leaderboard.beans.LeaderboardResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LeaderboardModel$LeaderBoardService {
    @POST("LeaderBoardInfo")
    Call<LeaderboardResponseBean> getLeaderboardResult(@Body LeaderboardRequestBody requestBody);
}
