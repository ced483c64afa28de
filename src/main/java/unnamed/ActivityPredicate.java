/*
 * A test on to-do items that also cancels the reminder of each finished one it sees.
 */
package unnamed;

import android.content.Context;

import com.calroro.maclauncher.tools.AppReminders;

import java.util.function.Predicate;

/** Kind 1: a finished to-do item (its reminder is dropped as it goes). */
public final class ActivityPredicate implements Predicate<Object> {
    public final Context context;
    public final byte kind;

    public ActivityPredicate(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public boolean test(Object o) {
        TodoItem item = (TodoItem) o;
        if (item.done && item.due > 0L) {
            AppReminders.cancel(context, "todo:" + item.id);
        }
        // Returns done, so finished items match and unfinished ones are left alone.
        return item.done;
    }
}
