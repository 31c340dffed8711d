/*
 * Retrofit turns this interface into the FunFact POST. The request body carries the marathon name,
 * and the reply is parsed into Funfactresponse.
 */
package com.tcs.marathonproduct.common.features.fun_fact;

import com.tcs.marathonproduct.common.features.fun_fact.beans.FunFactRequestBody;
import com.tcs.marathonproduct.common.features.fun_fact.beans.Funfactresponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The fun-fact call of the common service.
 */
public interface FunFactService {
    @POST("FunFact")
    Call<Funfactresponse> getFunFact(@Body FunFactRequestBody body);
}
