/*
 * An immutable value holding one forecast answer. Every field is final and set once by the
 * constructor, so a reader sees the current conditions, the day's range, the sun times and both
 * forecast lists as one fixed record.
 */
package unnamed;

import java.util.List;

/**
 * A forecast as MultiRoleAdapter.fetchWeatherForecast reads it: the current temperature, feel,
 * the day's low and high, humidity in percent, wind speed in m/s, the condition ("Clear",
 * "Rain", ...) and its description, the icon code ("01d" style), sunrise and sunset in seconds,
 * and the daily and hourly lists.
 */
public final class WeatherData2 {
    public final float temperature;
    public final float feelsLike;
    public final float tempMin;
    public final float tempMax;
    public final int humidity;
    public final float windSpeed;
    public final String condition;
    public final String description;
    public final String icon;
    public final long sunrise;
    public final long sunset;
    public final List daily;
    public final List hourly;

    /**
     * The daily and hourly lists are stored as the same objects the caller passed, not copied, so
     * later changes to them by the caller show through here.
     */
    public WeatherData2(float temperature, float feelsLike, float tempMin, float tempMax, int humidity, float windSpeed,
            String condition, String description, String icon, long sunrise, long sunset, List daily, List hourly) {
        this.temperature = temperature;
        this.feelsLike = feelsLike;
        this.tempMin = tempMin;
        this.tempMax = tempMax;
        this.humidity = humidity;
        this.windSpeed = windSpeed;
        this.condition = condition;
        this.description = description;
        this.icon = icon;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.daily = daily;
        this.hourly = hourly;
    }
}
