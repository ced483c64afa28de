/*
 * An immutable value object: all three fields are final and set only by the constructor.
 */
package unnamed;

/** One forecast hour: its time in seconds, temperature and icon code. */
public final class HourlyForecast {
    public final long time;
    public final float temperature;
    public final String icon;

    public HourlyForecast(long time, float temperature, String icon) {
        this.time = time;
        this.temperature = temperature;
        this.icon = icon;
    }
}
