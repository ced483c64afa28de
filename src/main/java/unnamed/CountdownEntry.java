/*
 * Holds one countdown as an immutable value with its day stored as an epoch day, and works out the
 * days remaining from a given date. The nested Owner lets the list showing an entry act on edit
 * and delete requests.
 */
package unnamed;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** One countdown of the countdown tool: a named day, its colour, yearly or once, notified or not. */
public final class CountdownEntry {
    /** The list a countdown is shown in (CountdownView), for the edit and delete choices of DialogItemHandler 2. */
    public interface Owner {
        void edit(CountdownEntry entry);

        void delete(CountdownEntry entry);
    }

    public final long id;
    public final String name;
    public final long epochDay;
    public final int colour;
    public final boolean yearly;
    public final boolean notify;

    public CountdownEntry(long id, String name, long epochDay, int colour, boolean yearly, boolean notify) {
        this.id = id;
        this.name = name;
        this.epochDay = epochDay;
        this.colour = colour;
        this.yearly = yearly;
        this.notify = notify;
    }

    /** Days from today to the day; a yearly day that has passed this year counts to next year's. */
    public final long daysLeft(LocalDate today) {
        LocalDate day = LocalDate.ofEpochDay(epochDay);
        if (yearly) {
            // withYear turns 29 February into 28 February in a non-leap year. Example: day
            // 2020-03-10 with today 2024-05-01 becomes 2024-03-10, which is before today, so
            // 2025-03-10 is used, giving 313 days.
            day = day.withYear(today.getYear());
            if (day.isBefore(today)) day = day.plusYears(1L);
        }
        // A one-off day in the past gives a negative count, and today itself gives 0.
        return ChronoUnit.DAYS.between(today, day);
    }
}
