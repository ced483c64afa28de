/*
 * Immutable value for one forecast day, set once in the constructor and only read afterwards.
 */
package unnamed;

/** One forecast day: its time in milliseconds, low, high and day icon code. */
public final class DailyForecast {
    public final long time;
    public final float tempMin;
    public final float tempMax;
    public final String icon;

    public DailyForecast(long time, float tempMin, float tempMax, String icon) {
        this.time = time;
        this.tempMin = tempMin;
        this.tempMax = tempMax;
        this.icon = icon;
    }
}
