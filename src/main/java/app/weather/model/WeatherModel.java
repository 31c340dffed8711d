/*
 * Model operation that starts a weather fetch for a latitude and longitude given as strings.
 */
package app.weather.model;

import app.base.BaseModel;

public interface WeatherModel extends BaseModel{
    void fetchWeather(String lat,String lon);
}
