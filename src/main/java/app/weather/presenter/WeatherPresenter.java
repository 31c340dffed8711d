/*
 * Presenter contract for weather: requestWeather starts a fetch, while onWeatherLoaded and
 * showError take its outcome for the view.
 */
package app.weather.presenter;

import com.tcs.marathonproduct.race_ready.weather_info.beans.WeatherParent;

import app.base.BasePresenter;

public interface WeatherPresenter extends BasePresenter {

    void onWeatherLoaded(WeatherParent weatherResponse);

    void requestWeather(String lat,String lon);

    void showError(String message);
}
