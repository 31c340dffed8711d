/*
 * Retrofit endpoints for fitness data. getData sends a GET to a URL given at call time, with token
 * and If-None-Match headers, and returns an untyped body. The other methods fetch fixed document
 * paths and the runner count.
 */
package com.tcs.marathonproduct.dr_common.model;

import com.tcs.marathonproduct.dr_common.beans.DRWorkDoc;
import com.tcs.marathonproduct.dr_common.beans.RunnerCount;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface FitnessModel$FitnessService {

    @GET
    Call<Object> getData(@Header("token") String token, @Header("If-None-Match") String etag, @Url String url);

    @GET("tnc")
    Call<DRWorkDoc> getTermCondition();

    @GET("privacypolicy")
    Call<DRWorkDoc> getPrivacyPolicyDoc();

    @GET("howtodoc")
    Call<DRWorkDoc> getHowToWorkDoc();

    @GET("count")
    Call<RunnerCount> getRunnersCount();

}
