/*
 * Network model for the landing screen: it fetches and caches master data, requests an auth token,
 * and reports a download count. requestRegistration decides whether master data is needed and
 * calls fetchMasterData, whose callbacks store the list under "masterdata" and hide the
 * presenter's progress. requestLogin stores a token that passes validation. requestSearch encrypts
 * the cached device identifier, posts it with other device details and a promotion id, then
 * records success in encrypted shared preferences. Context and presenter come from the
 * constructor, and detachPresenter clears the presenter so callbacks still in flight skip it.
 */
package com.tcs.marathonproduct.landing_page.model;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.PreferenceStore;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.gson.Gson;
import com.tcs.marathonproduct.common.beans.Status;
import com.tcs.marathonproduct.common.beans.masterdata_events.MasterData;
import com.tcs.marathonproduct.common.beans.masterdata_events.MasterDatum;
import com.tcs.marathonproduct.landing_page.beans.Download;
import com.tcs.marathonproduct.landing_page.beans.GeofenceData;
import com.tcs.marathonproduct.landing_page.beans.MarathonName;
import com.tcs.marathonproduct.landing_page.beans.MasterDataRequestBody;
import com.tcs.marathonproduct.landing_page.beans.SearchKeys;
import com.tcs.marathonproduct.landing_page.beans.SearchRequestBody;
import com.tcs.marathonproduct.landing_page.beans.TokenOutput;

import app.marathon.product.common.network.RetrofitClientFactory;
import app.marathon.core.common.security.Encryptor;
import app.config.AppConfig;
import app.marathon.product.common.util.CacheWriter;
import app.marathon.core.common.utils.CommonUtils;
import lib.marathon.core.common.utils.BaseApplication;
import app.analytics.NetworkUtils;
import app.landing.model.LandingModelContract;
import app.landing.presenter.LandingPresenter;
import app.landing.presenter.LandingPresenterContract;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public final class LandingPageModel implements LandingModelContract {
    /**
     * Nullable after detachPresenter; every callback copies it to a local and checks for null
     * before use.
     */
    public LandingPresenterContract presenter;
    /**
     * Taken once from the presenter and kept for cache reads and writes even after the presenter
     * is detached.
     */
    public final Context context;

    /**
     * Exceptions while building or enqueueing the request are swallowed. Both the success and
     * error responses hide progress, but only a successful response is saved.
     */
    public final void fetchMasterData(String marathonName,String language) {
        try {
            String masterDataUrl = AppConfig.BASE_URL_MASTERDATA;
            if (masterDataUrl == null) {
                // master data URL not initialised yet
                return;
            }
            LandingPageWebServices services = RetrofitClientFactory.getClient(masterDataUrl).create(LandingPageWebServices.class);
            Call<MasterData> masterDataCall = services.getMasterData(new MasterDataRequestBody(language,marathonName));
            masterDataCall.enqueue(new Callback<MasterData>() {
                @Override
                public void onResponse(Call<MasterData> call, Response<MasterData> response) {
                    if (response.isSuccessful()) {
                        MasterData masterDataResponse = response.body();

                        // Saving runs before hideProgress, so the cache already holds the list
                        // when the presenter is told loading has ended; a null body is skipped
                        // inside saveMasterData.
                        saveMasterData(masterDataResponse);
                        LandingPresenterContract currentPresenter = presenter;
                        if (currentPresenter != null) {
                             currentPresenter.hideProgress();
                            }

                    } else {
                        LandingPresenterContract currentPresenter = presenter;
                        if (currentPresenter != null) {
                               currentPresenter.hideProgress();
                            }

                    }
                }

                @Override
                public void onFailure(Call<MasterData> call, Throwable t) {
                    try {
                        LandingPresenterContract currentPresenter = presenter;
                        if (currentPresenter != null) {
                            currentPresenter.hideProgress();
                        }
                    } catch (Exception e) {
                        String message = e.getMessage();
                    }
                }
            });
        } catch (Exception e) {
            String message = e.getMessage();
        }

    }

    @Override
    public void detachPresenter(boolean forceDetach) {
        try {
            if (this.presenter != null) {
                this.presenter = null;
            }
        } catch (Exception ex) {
            String message = ex.getMessage();
        }
    }

    @Override
    public void requestLogin(String marathonName, String marathonKey) {
        // The client targets the auth URL. The null checks below throw NullPointerException to the
        // caller before any request is sent.
        LandingPageWebServices services = RetrofitClientFactory.getClient(AppConfig.Companion.getAUTH_URL()).create(LandingPageWebServices.class);
        Objects.requireNonNull(marathonName);
        Objects.requireNonNull(marathonKey);
        Call<TokenOutput> retrofitCall = services.getToken(new MarathonName(marathonName, marathonKey));
        retrofitCall.enqueue(new Callback<TokenOutput>() {
            @Override
            public void onResponse(Call<TokenOutput> call, Response<TokenOutput> response) {
                if (response.isSuccessful()) {
                    TokenOutput tokenOutput = response.body();
                    // A token is kept only when the body, status and code are present, the code
                    // equals "0", and CommonUtils.isValidToken accepts the token; otherwise
                    // nothing is stored and the presenter is not told.
                    if (tokenOutput !=null && tokenOutput.getStatus() != null && tokenOutput.getStatus() !=null && tokenOutput.getStatus().getCode() != null && tokenOutput.getStatus().getCode().equalsIgnoreCase("0") && CommonUtils.isValidToken(tokenOutput.getToken())) {
                        try {
                            // Any exception from the cache write is swallowed, so a failed write
                            // leaves no token stored and gives no signal.
                            CacheWriter.putValue(context,"token_id_2022",tokenOutput.getToken());

                        } catch (Exception e) {
                            String message = e.getMessage();

                        }

                        String.valueOf(tokenOutput.getToken());
                    }
                } else {
                    response.message();
                }
            }

            @Override
            public void onFailure(Call<TokenOutput> call, Throwable t) {
                String.valueOf(t.getMessage());
            }
        });
    }

    @Override
    public void requestRegistration(String marathonName, String selectedLanguage) {
        if (CommonUtils.hasValue(context, "masterdata")) {
            String str = CacheWriter.getValue(context, "masterdata");
            // && binds tighter than ||, so this reads as "cache holds a non-empty value, or device
            // is offline".
            if (str != null && !Objects.equals(str, "[]") || !NetworkUtils.isConnected(context)) {
                return;
            }
        } else if (!NetworkUtils.isConnected(context)) {
            return;
        }
        fetchMasterData(marathonName,selectedLanguage);
    }
    @Override
    public void requestSearch(String promotionId) {
        try {

            LandingPageWebServices reg_api = RetrofitClientFactory.getClient(AppConfig.Companion.getBASE_URL()).create(LandingPageWebServices.class);
            String DI = CacheWriter.getValue(context,"DEVICE_INFO");

            String PLT = CacheWriter.getValue(context,"DEVICE_PLAFORM");

            String DV = CacheWriter.getValue(context,"DEVICE_VERSION");

            String OSV = CacheWriter.getValue(context,"DEVICE_OS_VERSION");

            String isRunner = CacheWriter.getValue(context,"IsRunnerParticipant");
            String IMEI_NO = CacheWriter.getValue(context,"IMEI_NO");

            String DR = CacheWriter.getValue(context,"DEVICE_REGION");

            BaseApplication keyHolder = BaseApplication.instance;

            // The key is read with the application instance as context; when that instance is
            // null, both iv and key are null when passed to the encryptor.
            String publicKey = keyHolder != null ? CacheWriter.getValue(keyHolder,"public_keyNew") : null;
            // first 32 characters of the stored key serve as IV, first 16 as key
            String iv = publicKey != null ? publicKey.substring(0, 32) : null;
            String key = publicKey != null ? publicKey.substring(0, 16) : null;

            new Gson().toJson(IMEI_NO);

            keyHolder = BaseApplication.instance;
            Encryptor encryptor = Encryptor.getInstance();
            String encryptedImei = encryptor.encrypt(IMEI_NO, iv, key);
            Objects.requireNonNull(encryptedImei);
            Objects.requireNonNull(PLT);
            Objects.requireNonNull(DI);
            Objects.requireNonNull(DV);
            Objects.requireNonNull(OSV);
            Objects.requireNonNull(DR);
            Objects.requireNonNull(isRunner);
            Objects.requireNonNull(promotionId);

            // Field order in Download is encrypted IMEI, platform, device info, device version, OS
            // version, region, runner flag and promotion id, all taken from the cache except the
            // last.
            Call<Status> call = reg_api.downloadCount(new Download(encryptedImei,PLT,DI,DV,OSV,DR,isRunner,promotionId));
            call.enqueue(new Callback<Status>() {

                @Override
                public void onResponse(Call<Status> call, Response<Status> response) {
                    if (response.isSuccessful()){
                        try {
                            Status status= response.body();
                            if (status != null){
                                String.valueOf(status.getMessage());
                            }
                            // The encrypted preferences object is created lazily and stored in the
                            // shared PreferenceStore field for reuse. It is named by package name
                            // and uses an AES256-GCM master key, and apply() writes the flag
                            // asynchronously.
                            Context currentContext = context;
                            if (currentContext != null) {
                                SharedPreferences prefs = PreferenceStore.preferences;
                                if (prefs == null) {
                                    prefs = EncryptedSharedPreferences.create(currentContext.getPackageName(),
                                            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                                            currentContext,
                                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                                    PreferenceStore.preferences = prefs;
                                }
                                prefs.edit().putBoolean("DOWNLOAD_COUNT_SUCCESS", true).apply();
                            }
                            // The key becomes "APP_VERSIONOld" and holds the device version just
                            // reported; it is written only if the preference step above did not
                            // throw.
                            CacheWriter.putValue(context,"APP_VERSION"+"Old", DV);

                        } catch (Exception e){
                            String message = e.getMessage();

                        }
                    }else {
                        String.valueOf(response.code());
                    }

                }

                @Override
                public void onFailure(Call<Status> call, Throwable t) {
                    t.toString();
                }
            });
        } catch (Exception ex) {
            String message = ex.getMessage();

        }

    }

    /**
     * Only the inner list is serialized, not the wrapper. The value is written before the saved
     * flag so a failed write leaves the flag unset. A null list is written by Gson as the text
     * null, which requestRegistration treats as a filled cache.
     */
    private void saveMasterData(MasterData masterDataResponse) {
         if (masterDataResponse != null) {
        try {
            List<MasterDatum> list = masterDataResponse.getMasterData();
            String jsonStr = (new Gson()).toJson(list);
            CacheWriter.putValue(context, "masterdata", jsonStr);
            CommonUtils.markSaved(context, "masterdata");
        } catch (Exception e) {
             String message = e.getMessage();
        }
    }

}

    /**
     * Requires the concrete LandingPresenter because getContext comes from that class.
     */
    public LandingPageModel(LandingPresenter mPresenter) {
        presenter = mPresenter;
        this.context = mPresenter.getContext();
    }

    /**
     * Paths resolve against whichever base URL the client was built with: master data uses the
     * master data URL, token generation uses the auth URL, and the download count uses the base
     * URL.
     */
    public interface LandingPageWebServices {


        @POST("MasterData")
        Call<MasterData> getMasterData(@Body MasterDataRequestBody body);

        /**
         * Retrofit appends both values as query parameters, for example
         * storeData?marathonName=X&lang=en, and omits a parameter whose value is null.
         */
        @GET("storeData")
        Call<GeofenceData> getGeofence(@Query("marathonName") String marathonName, @Query("lang") String language);

        @POST("GenerateToken")
        Call<TokenOutput> getToken(@Body MarathonName marathonName);

        @POST("getSearchModule")
        Call<SearchKeys> getSearchKeys(@Body SearchRequestBody body);

        @POST("DownloadCount")
        Call<Status> downloadCount(@Body Download request);

    }


}
