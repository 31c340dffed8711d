/*
 * Display side of weather: shows a list of weather entries, or an error message that may be null.
 */
package app.weather.view;

import com.tcs.marathonproduct.race_ready.weather_info.beans.WeatherDataResponse;

import app.base.BaseView;

import java.util.List;

public interface WeatherView extends BaseView{

    void showWeatherData(List<WeatherDataResponse> weatherArrayList);

    void showError(String message);
}
