/*
 * A one-method callback through which a weather request hands back its answer.
 */
package unnamed;

import com.calroro.maclauncher.model.weather.WeatherData;

/** Takes a weather answer; null when the request failed. */
public interface WeatherDataCallback {
    void onWeatherData(WeatherData weatherData);
}
