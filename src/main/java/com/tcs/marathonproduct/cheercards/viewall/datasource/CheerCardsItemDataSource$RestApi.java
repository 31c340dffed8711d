/*
 * Declares one Retrofit endpoint. It posts a CheerCardResponse as the JSON body to /fetch/getAll
 * and returns a call for a CheerCardsMainResponse.
 */
package com.tcs.marathonproduct.cheercards.viewall.datasource;

import com.tcs.marathonproduct.cheercards.beans.CheerCardResponse;
import com.tcs.marathonproduct.cheercards.beans.CheerCardsMainResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CheerCardsItemDataSource$RestApi {
    @POST("/fetch/getAll")
    Call<CheerCardsMainResponse> fetchAllCheerCards(@Body CheerCardResponse queryData);
}
