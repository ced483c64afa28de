/*
 * An immutable record of one refresh's result, read by WeatherRepo.toWeatherData. All fields are
 * final and set by the constructor. Temperatures are in °C, sunrise and sunset are in seconds, and
 * updatedAt is in milliseconds, matching how toWeatherData converts them.
 */
package unnamed;

import java.util.List;

/**
 * The weather widgets' weather at one place and time (UiTask 16): the place's name, the current
 * conditions, the day's sun times, the hourly and daily forecasts, when and where it was read, and
 * the air quality when known. Saved as JSON in launcher_widgets_weather.
 */
public final class WeatherSnapshot {
    public final String name;
    public final float temperature;
    public final float feelsLike;
    public final float tempMin;
    public final float tempMax;
    public final int humidity;
    public final float windSpeed;
    public final String description;
    public final String icon;
    public final String condition;
    public final long sunrise;
    public final long sunset;
    /**
     * Holds HourlyForecast entries, which toWeatherData casts as such.
     */
    public final List hourly;
    public final long updatedAt;
    /**
     * Boxed so an unknown place stays null; toWeatherData writes 0 for it.
     */
    public final Double latitude;
    public final Double longitude;
    /**
     * Holds DailyForecast entries, each with its time in milliseconds.
     */
    public final List daily;
    /**
     * Null when no air quality was read; toWeatherData leaves both values out.
     */
    public final Integer airQualityIndex;
    public final Float pm25;

    public WeatherSnapshot(String name, float temperature, float feelsLike, float tempMin, float tempMax, int humidity,
                           float windSpeed, String description, String icon, String condition, long sunrise, long sunset,
                           List hourly, long updatedAt, Double latitude, Double longitude, List daily,
                           Integer airQualityIndex, Float pm25) {
        this.name = name;
        this.temperature = temperature;
        this.feelsLike = feelsLike;
        this.tempMin = tempMin;
        this.tempMax = tempMax;
        this.humidity = humidity;
        this.windSpeed = windSpeed;
        this.description = description;
        this.icon = icon;
        this.condition = condition;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.hourly = hourly;
        this.updatedAt = updatedAt;
        this.latitude = latitude;
        this.longitude = longitude;
        this.daily = daily;
        this.airQualityIndex = airQualityIndex;
        this.pm25 = pm25;
    }
}
