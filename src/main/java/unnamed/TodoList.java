/*
 * Plain data holder; items is final, so a list is filled in place rather than replaced.
 */
package unnamed;

import java.util.ArrayList;

/** One to-do list: its id (creation time), name and items in their order. */
public final class TodoList {
    public long id;
    public String name;
    public final ArrayList<TodoItem> items = new ArrayList<>();
}
