/*
 * record reads the clock once and passes that time, with the event name, to session.mark.
 */
package unnamed;

import java.util.function.LongSupplier;

/** Small string-keyed helpers. */
public final class StringUtil {
    private StringUtil() {
    }

    /** Marks the named event in the session at the clock's time. */
    public static void record(LongSupplier clock, TraceSession session, String event) {
        session.mark(event, clock.getAsLong());
    }
}
