/*
 * Declares the Retrofit endpoints for push registration; each method returns an unexecuted Call
 * that posts its argument as the request body. Register and deregister each have a plain form
 * taking PushPayload and an encrypted form taking VRGetRegIDEncryptedRequest, and favourites are
 * posted separately.
 */
package com.brimeria.marathon2014.push.middleware.net;

import com.brimeria.marathon2014.common.beans.push.PushPayload;
import com.brimeria.marathon2014.common.beans.push.PushResponse;
import com.brimeria.marathon2014.common.beans.push.UpdateFavoriteRequest;
import com.tcs.marathonproduct.virtualrun.vr.beans.gpstracking.VRGetRegIDEncryptedRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MiddlewareAPI {
    /**
     * Paths are relative, so they resolve against the base URL of the Retrofit instance that
     * creates this interface.
     */
    @POST("push/deregister")
    Call<PushResponse> deRegisterCall(@Body PushPayload pushPayload);

    @POST("push/deregisterEncrypt")
    Call<PushResponse> deRegisterEncCall(@Body VRGetRegIDEncryptedRequest vRGetRegIDEncryptedRequest);

    @POST("push/updatefavourite")
    Call<PushResponse> postFavoritesCall(@Body UpdateFavoriteRequest updateFavoriteRequest);

    @POST("push/register")
    Call<PushResponse> registerCall(@Body PushPayload pushPayload);

    @POST("push/registerEncrypt")
    Call<PushResponse> registerEncCall(@Body VRGetRegIDEncryptedRequest vRGetRegIDEncryptedRequest);
}
