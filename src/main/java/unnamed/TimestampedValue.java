/*
 * Mutable pair of a date and a count with no behaviour of its own.
 */
package unnamed;

import java.util.Date;

public final class TimestampedValue {
    public Date date;

    public int count;
}
