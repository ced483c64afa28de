/*
 * An immutable pair of air-quality readings; the boxed types keep an absent value distinct from
 * zero.
 */
package unnamed;

/** The air quality beside a forecast: the US AQI and PM2.5, each null when the answer lacks it. */
public final class WeatherExtra {
    public final Integer airQualityIndex;
    public final Float pm25;

    public WeatherExtra(Integer airQualityIndex, Float pm25) {
        this.airQualityIndex = airQualityIndex;
        this.pm25 = pm25;
    }
}
