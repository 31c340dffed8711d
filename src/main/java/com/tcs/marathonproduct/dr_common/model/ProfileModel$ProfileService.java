/*
 * One Retrofit GET to a caller-given URL. It sends token and If-None-Match headers and returns an
 * untyped body.
 */
package com.tcs.marathonproduct.dr_common.model;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface ProfileModel$ProfileService {

    @GET
    Call<Object> getData(@Header("token") String token, @Header("If-None-Match") String etag, @Url String url);



}
