/*
 * Plain data holder for one to-do entry, with public mutable fields.
 */
package unnamed;

/** One to-do entry; due is the reminder time in milliseconds, 0 when none. */
public final class TodoItem {
    public long id;
    public String text;
    public boolean done;
    public long due;
}
