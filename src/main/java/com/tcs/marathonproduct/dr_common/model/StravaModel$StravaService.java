/*
 * Retrofit endpoints for Strava linking: fetch the auth page, send back an auth code, trigger a
 * sync, plus a generic token-and-etag GET. Each Strava call passes the token header as an explicit
 * argument.
 */
package com.tcs.marathonproduct.dr_common.model;

import com.tcs.marathonproduct.dr_common.beans.SendAuthCodeReqBean;
import com.tcs.marathonproduct.dr_common.beans.SendAuthCodeResponseBean;
import com.tcs.marathonproduct.dr_common.beans.StravaWebPageResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface StravaModel$StravaService {

    @GET
    Call<Object> getData(@Header("token") String token, @Header("If-None-Match") String etag, @Url String url);

    /**
     * The header argument fills the token header, and the auth code travels in the JSON body.
     */
    @POST("strava/sendauthcode")
    Call<SendAuthCodeResponseBean> sendAuthCodeStrava(@Header("token") String header, @Body SendAuthCodeReqBean sendAuthCodeReqBean);

    @GET("strava/getauthpage")
    Call<StravaWebPageResponseBean> getStravaLink(@Header("token") String header);

    @GET("strava/sync")
    Call<SendAuthCodeResponseBean> syncStrava(@Header("token") String header);

}
