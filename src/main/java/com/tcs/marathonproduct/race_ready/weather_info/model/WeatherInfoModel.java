/*
 * Fetches a marathon's weather forecast over Retrofit and reports the outcome to a
 * WeatherPresenter. fetchWeather reads the context from the presenter and builds a
 * WeatherInfoService against the configured weather base URL. It then enqueues a GET to
 * getForecastWeather with the marathon name and language as query parameters. The asynchronous
 * callback sends the parsed WeatherParent to onWeatherLoaded when its status code is "0".
 * Otherwise it calls showError with the server's message or with a localized no-data string looked
 * up through the stored context.
 */
package com.tcs.marathonproduct.race_ready.weather_info.model;

import android.content.Context;

import app.config.AppConfig;
import app.marathon.product.common.network.RetrofitClientFactory;
import app.weather.model.WeatherModel;
import app.weather.presenter.WeatherPresenter;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.common.beans.Status;
import com.tcs.marathonproduct.race_ready.weather_info.beans.WeatherParent;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.Optional;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class WeatherInfoModel implements WeatherModel {

    /**
     * Each callback path checks this for null before use, so a model built with a null presenter
     * still sends the request but reports nothing.
     */
    public WeatherPresenter presenter;
    /**
     * Refreshed from the presenter on every fetchWeather call and read later by the callbacks to
     * look up the fallback text; when null, showError receives null instead.
     */
    public Context context;

    public WeatherInfoModel(WeatherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchWeather(String marathonName, String lang) {
        if (presenter != null) {
            context = presenter.getContext();
        } else {
            context = null;
        }

        String weatherBaseUrl = AppConfig.getBASE_URL_COMMON_WEATHER();
        if (weatherBaseUrl == null) {
            // the weather base URL is a lateinit property that has not been set yet
            Intrinsics.throwUninitializedPropertyAccessException("BASE_URL_COMMON_WEATHER");
        }
        final WeatherInfoService service = RetrofitClientFactory
                .getRetrofit(weatherBaseUrl)
                .create(WeatherInfoService.class);

        Call<WeatherParent> weatherInfoDetailsData = null;
        // If either argument is null, no request is sent and no presenter method is called at all.
        if (marathonName != null && lang != null) {
            weatherInfoDetailsData = service
                    .getWeatherInfoDetailsData(marathonName, lang);
        }

        if (weatherInfoDetailsData != null) {
            weatherInfoDetailsData.enqueue(new Callback<WeatherParent>() {
                @Override
                public void onResponse(Call<WeatherParent> call, Response<WeatherParent> response) {
                    try {
                        if (response.isSuccessful()) {
                            WeatherParent weatherParent = response.body();
                            // A successful response with an empty body ends the callback silently,
                            // with no error shown.
                            if (weatherParent == null) {
                                return;
                            }

                            Status status = weatherParent.getStatus();
                            // A status whose code is null or anything other than "0", for example
                            // "1", falls through to the next branch and shows the server's
                            // message.
                            if (status != null && Objects.equals(status.getCode(), "0")) {

                                if (presenter != null) {
                                    presenter.onWeatherLoaded(weatherParent);
                                }

                            } else if (weatherParent.getStatus() != null) {
                                // Copied into a local so the lambda below captures a fixed value.
                                Status errorStatus = weatherParent.getStatus();
                                Optional.ofNullable(presenter)
                                        .ifPresent(it -> it.showError(errorStatus.getMessage()));

                            } else {
                                if (presenter == null) {
                                    return;
                                }
                                // The response carried no status at all; if context is null the
                                // Optional chain yields null, and showError is called with null.
                                presenter.showError(Optional.ofNullable(context)
                                        .map(Context::getResources)
                                        .map(it -> it.getString(R.string.error_no_data_available))
                                        .orElse(null));
                            }

                        } else if (presenter != null) {
                            // Non-2xx HTTP responses such as 404 or 500 also show the no-data
                            // text; any error body is not read.
                            presenter.showError(Optional.ofNullable(context)
                                    .map(Context::getResources)
                                    .map(it -> it.getString(R.string.error_no_data_available))
                                    .orElse(null));
                        }
                    } catch (final Exception e) {
                        e.getMessage();
                        // Exceptions thrown while reading the body, or inside onWeatherLoaded and
                        // showError above, end up here and are reported as the same no-data error.
                        Optional.ofNullable(presenter).ifPresent(it -> it.showError(
                                Optional.ofNullable(context)
                                        .map(Context::getResources)
                                        .map(r -> r.getString(R.string.error_no_data_available))
                                        .orElse(null))
                        );
                    }
                }

                @Override
                public void onFailure(Call<WeatherParent> call, Throwable t) {
                    if (presenter != null) {
                        // Network and conversion failures are not told apart from bad responses
                        // and show the same no-data text.
                        presenter.showError(Optional.ofNullable(context)
                                .map(Context::getResources)
                                .map(r -> r.getString(R.string.error_no_data_available))
                                .orElse(null));
                    }
                }
            });
        }
    }

    /**
     * Both arguments become query parameters, so a call resolves to
     * getForecastWeather?marathonName=...&lang=... relative to the base URL.
     */
    public interface WeatherInfoService {
        @GET("getForecastWeather")
        Call<WeatherParent> getWeatherInfoDetailsData(@Query("marathonName") String marathonName, @Query("lang") String lang);
    }
}
