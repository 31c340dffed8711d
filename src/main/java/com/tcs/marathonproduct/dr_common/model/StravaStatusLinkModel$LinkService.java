/*
 * Retrofit endpoints for a generic token-and-etag GET to a caller-given URL and a
 * token-authenticated GET of strava/status. Both return untyped bodies.
 */
package com.tcs.marathonproduct.dr_common.model;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface StravaStatusLinkModel$LinkService {

    @GET
    Call<Object> getData(@Header("token") String token, @Header("If-None-Match") String etag, @Url String url);

    @GET("strava/status")
    Call<Object> getStravaStatus(@Header("token") String header);



}
