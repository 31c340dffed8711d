/*
 * Fetches the server time and landing-page values, and separately a public key, over Retrofit, and
 * reports each outcome to the presenter. requestPublicKey posts the language and marathon name to
 * the Time endpoint. When the body is usable, its module tag/value pairs and race time are written
 * through CacheWriter before the presenter receives the server's Date header as reformatted by
 * formatServerTime. startCountdown calls the publicKey endpoint on its own base URL and routes on
 * the body's status flag. Both requests run asynchronously via enqueue and share the context and
 * presenter fields, with presenter null-checked before every callback.
 */
package com.tcs.marathonproduct.landing_page.model;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.PreferenceStore;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.tcs.marathonproduct.landing_page.beans.MasterDataRequestBody;
import com.tcs.marathonproduct.landing_page.beans.Module;
import com.tcs.marathonproduct.landing_page.beans.PublicKeyData;
import com.tcs.marathonproduct.landing_page.beans.Timer;

import app.marathon.product.common.network.RetrofitClientFactory;
import app.config.AppConfig;
import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;
import app.landing.model.TimerModelContract;
import app.landing.presenter.TimerPresenter;
import app.landing.presenter.TimerPresenterContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * presenter is public and non-final, so each callback copies it into a local and checks that copy
 * for null before calling it, while context is fixed at construction.
 */
public final class LandingPageTimerModel implements TimerModelContract {

    public final Context context;

    public TimerPresenterContract presenter;

    /**
     * Both fields come from the same presenter; requestPublicKey and saveModules check context for
     * null before using it.
     */
    public LandingPageTimerModel(TimerPresenter mPresenter) {
        this.presenter = mPresenter;
        this.context = mPresenter.getContext();
    }

    /**
     * Paths are relative to the base URL given to RetrofitClientFactory: getTime resolves against
     * AppConfig.instance.getBaseUrl() and getApi against AppConfig.BASE_URL_PUBLIC_KEY.
     */
    public interface LandingPageWebServices {

        @POST("Time")
        Call<Timer> getTime(@Body MasterDataRequestBody requestBody);

        @GET("openAPI/publicKey")
        Call<PublicKeyData> getApi();

    }

    /**
     * Calls the Time endpoint, not the publicKey one; note that MasterDataRequestBody takes
     * languageCode first and marathonName second. The result arrives later through the enqueued
     * callback, and this method returns as soon as the request is queued.
     */
    @Override
    public void requestPublicKey(String marathonName, String languageCode) {
        try {
            Context context = this.context;
            if (context != null) {
                // The preference key is derived by CacheReader.keyFor, so it must match however
                // other code looks up the same entry.
                String TIMER_MODULES_VERSION =
                        CacheReader.keyFor("lastTimerVersion");
                String timerVersion = null;
                SharedPreferences sharedPreferences = PreferenceStore.preferences;
                // Creates the encrypted preferences once and stores them in
                // PreferenceStore.preferences so later callers reuse the same instance.
                // AES256-SIV encrypts keys deterministically, so the same key name finds the same
                // entry on every run.
                if (sharedPreferences == null) {
                    sharedPreferences = EncryptedSharedPreferences.create(context.getPackageName(),
                            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), context,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    PreferenceStore.preferences = sharedPreferences;
                }
                // The lookup only runs when the key exists, so timerVersion stays null for a
                // missing entry and also when context is null.
                if (sharedPreferences.contains(TIMER_MODULES_VERSION)) {
                    timerVersion = sharedPreferences.getString(TIMER_MODULES_VERSION, null);
                }
            }


            // A Retrofit instance and service proxy are obtained on every call rather than kept in
            // a field.
            Retrofit retrofit        = RetrofitClientFactory.getRetrofit(AppConfig.instance.getBaseUrl());
            LandingPageWebServices webService    = retrofit.create(LandingPageWebServices.class);
            Call<Timer> landingPageTimerModelCall = webService.getTime(new MasterDataRequestBody(languageCode,marathonName));
            landingPageTimerModelCall.enqueue(new Callback<Timer>() {
                @Override
                public void onResponse(Call<Timer> call, Response<Timer> response) {
                    try {
                        // Computed before the status checks so every branch that reaches showError
                        // can pass it; it is null when the header is missing or cannot be parsed.
                        String severTime = formatServerTime(response.headers().get("date"));
                        // networkResponse is OkHttp's network leg of the response and is null when
                        // the reply came purely from cache, hence the null check before reading
                        // its code.
                        if (!response.isSuccessful()) {
                            // 304: the data has not changed on the server
                            if (response.raw().networkResponse() != null
                                    && response.raw().networkResponse().code() == 304) {
                                TimerPresenterContract timerPresenterContract = presenter;
                                if (timerPresenterContract != null) {
                                    timerPresenterContract.showError(severTime);
                                }
                                return;
                            }

                            TimerPresenterContract timerPresenterContract = presenter;
                            if (timerPresenterContract != null) {
                                timerPresenterContract.onError(response.message());
                            }
                        }
                        else {
                            // A successful response whose network leg returned 304 means a cached
                            // copy was revalidated, so the cache is not rewritten and only the
                            // server time is forwarded.
                            if (response.raw().networkResponse() != null
                                    && response.raw().networkResponse().code() == 304) {
                                TimerPresenterContract timerPresenterContract = presenter;
                                if (timerPresenterContract != null) {
                                    timerPresenterContract.showError(severTime);
                                }
                                return;
                            }

                            Timer timer = response.body();
                            if (timer != null) {
                                // Module values and race time are stored before the presenter is
                                // called, so the cache already holds the new values when showError
                                // runs.
                                saveModules(timer);
                                saveRaceTime(timer.getRaceTime());
                                TimerPresenterContract timerPresenterContract = presenter;
                                if (timerPresenterContract != null) {
                                    timerPresenterContract.showError(severTime);
                                }
                            } else {
                                TimerPresenterContract timerPresenterContract = presenter;
                                if (timerPresenterContract != null) {
                                    timerPresenterContract.onError(response.message());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onFailure(Call<Timer> call, Throwable t) {
                    TimerPresenterContract timerPresenterContract = presenter;
                    if (timerPresenterContract != null) {
                        timerPresenterContract.onError("Error");
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Requests the public key; despite the method name, no timer is started here and the presenter
     * decides what follows.
     */
    @Override
    public void startCountdown() {
        Retrofit retrofit = RetrofitClientFactory.getRetrofit(AppConfig.BASE_URL_PUBLIC_KEY);
        LandingPageWebServices publicKeyRequest = retrofit.create(LandingPageWebServices.class);
        Call<PublicKeyData> publicKeyCall = publicKeyRequest.getApi();

        publicKeyCall.enqueue(new Callback<PublicKeyData>() {
            @Override
            public void onResponse(Call<PublicKeyData> call,
                                   Response<PublicKeyData> response) {
                // The HTTP code is captured once so every onStatusChanged call from a received
                // response reports it; only onFailure reports 0.
                int statusCode = response.code();
                if (response.isSuccessful()) {
                    PublicKeyData data = response.body();
                    try {
                        if (data != null) {
                            // A null status unboxes to a NullPointerException, which the catch
                            // below turns into a "Server error" report with the received status
                            // code.
                            Boolean isSuccess = data.getStatus();
                            if (isSuccess) {
                                TimerPresenterContract timerPresenterContract = presenter;
                                if (timerPresenterContract != null) {
                                    timerPresenterContract.onPublicKeyReceived(data);
                                }
                            } else {
                                TimerPresenterContract timerPresenterContract = presenter;
                                if (timerPresenterContract != null) {
                                    // When the status flag is false, the body's public key value
                                    // is passed through as the message argument.
                                    timerPresenterContract.onStatusChanged(data.getPublicKey(), statusCode);
                                }
                            }
                        } else {
                            TimerPresenterContract timerPresenterContract = presenter;
                            if (timerPresenterContract != null) {
                                timerPresenterContract.onStatusChanged("Server error", statusCode);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        TimerPresenterContract timerPresenterContract = presenter;
                        if (timerPresenterContract != null) {
                            timerPresenterContract.onStatusChanged("Server error", statusCode);
                        }
                    }
                } else {
                    try {
                        String str = String.valueOf(response.errorBody());
                        TimerPresenterContract timerPresenterContract = presenter;
                        if (timerPresenterContract != null) {
                            timerPresenterContract.onStatusChanged("Server error", statusCode);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }

            // With no response there is no status code, so 0 marks a transport failure to
            // onStatusChanged.
            @Override
            public void onFailure(Call<PublicKeyData> call, Throwable t) {
                TimerPresenterContract timerPresenterContract = presenter;
                if (timerPresenterContract != null) {
                    timerPresenterContract.onStatusChanged("Server error", 0);
                }
            }
        });
    }

    /**
     * Skips a null or empty list and any module missing a tag or value; each remaining module is
     * stored under CacheReader.keyFor(tag_name). A thrown exception stops the loop, leaving the
     * modules written so far in place.
     */
    private void saveModules(Timer data) {
        try {
            ArrayList<Module> jsonArray = data.getDataList();
            if (jsonArray != null && jsonArray.size() > 0) {
                Context context = this.context;
                if (context != null) {
                    for (Module module : jsonArray) {
                        if (module.getTag_name() != null && module.getValue() != null) {
                            String tag_name = module.getTag_name();
                            String key = CacheReader.keyFor(tag_name);
                            String value = module.getValue();
                            CacheWriter.put(context, key, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Turns an HTTP Date header in the form weekday, day, month name, year, time and zone into
     * "yyyy-MM-dd HH:mm:ss". Locale.ENGLISH is required because the header's day and month names
     * are English whatever the device locale. A null or malformed input throws inside the try, and
     * null is returned.
     */
    private String formatServerTime(String responseTime) {
        String calculationTime = null;
        try {
            SimpleDateFormat spf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            spf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date parsedTime = spf.parse(responseTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // Setting the output formatter to GMT keeps the result in GMT; without it the parsed
            // instant would be printed in the device's default zone.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            calculationTime = sdf.format(parsedTime);
        } catch (Exception e) {
            e.getMessage();
        }
        return calculationTime;
    }

    /**
     * Unlike module values, the race time is stored under the literal key "raceTime" without
     * passing through CacheReader.keyFor, and a null value leaves any earlier entry untouched.
     */
    private void saveRaceTime(String raceTime) {
        try {
            if (raceTime != null) {
                CacheWriter.put(context, "raceTime", raceTime);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
