/*
 * Holds the preference key for the daily count and turns timestamps into UTC day strings.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Days of use kept per key (sets of dates); COUNT_KEY holds how many keys were used today. */
public final class UsageTracker {
    public static final PrefKey COUNT_KEY = new PrefKey("count");

    private UsageTracker() {
    }

    /** The UTC day of the time, as yyyy-MM-dd. */
    public static String formatDay(long millis) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII in any device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // UTC gives the same day for the same instant in every time zone; for example 0 millis
        // formats as 1970-01-01.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
