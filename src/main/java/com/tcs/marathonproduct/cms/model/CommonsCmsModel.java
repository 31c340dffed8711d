/*
 * Loads cheer-card CMS data for one runner. When the network is up, it builds a Retrofit client
 * for the cheer-cards base URL and enqueues a GET whose reply goes to a CmsResponseHandler built
 * around this model. Otherwise it sends a no-connectivity message to the presenter. The presenter
 * passed in must also be a CmsPresenter, because the context is taken from it.
 */
package com.tcs.marathonproduct.cms.model;

import android.content.Context;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.cms.beans.CommonCmsResponse;

import app.cms.model.CmsModel;
import app.cms.model.CmsResponseHandler;
import app.cms.presenter.CmsPresenter;
import app.cms.presenter.CmsPresenterCallback;
import app.marathon.product.common.network.RetrofitClientFactory;
import app.config.AppConfig;
import app.analytics.NetworkUtils;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Common CMS model — fetches the cheer cards CMS configuration.
 */
public final class CommonsCmsModel implements CmsModel {

    public final CmsPresenterCallback presenter;
    public final Context context;

    /**
     * A callback that is not a CmsPresenter throws ClassCastException here. The context read from
     * it serves both the network check and the error strings.
     */
    public CommonsCmsModel(CmsPresenterCallback presenter) {
        this.presenter = presenter;
        this.context = ((CmsPresenter) presenter).getContext();
    }

    @Override
    public void loadCms(String marathonName, String runner, String chipCode, String uid) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Retrofit client = RetrofitClientFactory.getClient(AppConfig.BASE_URL_CHEER_CARDS);
            CmsService api = client.create(CmsService.class);

            // The platform query is always "Android". The call is asynchronous, so loadCms returns
            // before any reply arrives.
            Call<CommonCmsResponse> call = api.getCheerCardsCms(marathonName, runner, chipCode, uid, "Android");
            call.enqueue(new CmsResponseHandler(this));
        } else {
            if (presenter != null) {
                // When there is no context or no resources, the presenter gets a null message
                // instead of the string.
                presenter.showError(context != null && context.getResources() != null
                        ? context.getResources().getString(R.string.error_no_internet_connectivity)
                        : null);
            }
        }
    }

    /**
     * Retrofit maps each argument to a query parameter on public/index, giving
     * ?marathonName=…&runner=…&chipcode=…&uid=…&platform=Android.
     */
    public interface CmsService {
        @GET("public/index")
        Call<CommonCmsResponse> getCheerCardsCms(
                @Query("marathonName") String marathonName,
                @Query("runner") String runner,
                @Query("chipcode") String chipcode,
                @Query("uid") String uid,
                @Query("platform") String platform
        );
    }
}
