/*
 * Immutable record of one reminder. Its id stays fixed when the name or time is edited, and Owner
 * lets a row hand its item back for editing or deletion.
 */
package unnamed;

/** One daily reminder of the reminders tool: a name and a time of day in minutes since midnight. */
public final class ReminderItem {
    /** The list a reminder is shown in (RemindersView), for the edit and delete choices of DialogItemHandler 6. */
    public interface Owner {
        void edit(ReminderItem item);

        void delete(ReminderItem item);
    }

    public final long id;
    public final String name;
    public final int minutes;

    public ReminderItem(long id, String name, int minutes) {
        this.id = id;
        this.name = name;
        this.minutes = minutes;
    }
}
