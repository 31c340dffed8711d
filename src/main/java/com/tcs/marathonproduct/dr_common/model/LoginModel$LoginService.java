/*
 * Retrofit endpoints for sign-up, OTP and login, plus a generic GET to a caller-supplied URL with
 * token and If-None-Match headers. Several methods share a path: two post a RequestOTP to
 * auth/requestotp, and three post to auth/login with different body and reply types.
 */
package com.tcs.marathonproduct.dr_common.model;

import com.tcs.marathonproduct.dr_common.beans.ReqLoginResponse;
import com.tcs.marathonproduct.dr_common.beans.ReqOTPResponseSignup;
import com.tcs.marathonproduct.dr_common.beans.RequestLoginOTP;
import com.tcs.marathonproduct.dr_common.beans.RequestOTP;
import com.tcs.marathonproduct.dr_common.beans.SendAuthCodeResponseBean;
import com.tcs.marathonproduct.dr_common.beans.SignInResponseBean;
import com.tcs.marathonproduct.dr_common.beans.SignUpBean;
import com.tcs.marathonproduct.dr_common.beans.SignUpResponse;
import com.tcs.marathonproduct.dr_common.beans.SubmitOTP;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LoginModel$LoginService {


    @GET
    Call<Object> getData(@Header("token") String token, @Header("If-None-Match") String etag, @Url String url);

    /**
     * getRunnersCount posts the sign-up body to auth/signup and returns a SignUpResponse.
     */
    @POST("auth/signup")
    Call<SignUpResponse> getRunnersCount(@Body SignUpBean signUpBean);

    @POST("auth/requestotp")
    Call<ReqOTPResponseSignup> getReqOTPSignUp(@Body RequestOTP reqOTPBodySignUp);

    @POST("auth/login")
    Call<ReqLoginResponse> getLoginFromBib(@Body RequestLoginOTP reqLoginFromBibBody);


    @POST("auth/requestotp")
    Call<ReqOTPResponseSignup> getReqOTPLogin(@Body RequestOTP reqOTPBodySignUp);

    /**
     * getLoginOTP and getSubmitOTP build identical requests: same path, body type and reply type.
     */
    @POST("auth/login")
    Call<SignInResponseBean> getLoginOTP(@Body SubmitOTP submitOTPBodyLogin);

    @POST("auth/login")
    Call<SignInResponseBean> getSubmitOTP(@Body SubmitOTP submitOTPBody);

    /**
     * SignUpBean is reused as the request body here.
     */
    @POST("forgotuserid")
    Call<SendAuthCodeResponseBean> sendForgotUserID(@Body SignUpBean sendForgotUserIDBody);
}
