/*
 * Static helpers only. checkArgument throws IllegalArgumentException when condition is false, with
 * every %s in the message replaced by the value. show builds a toast and shows it at once.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** An argument check with a formatted message (the value in place of %s), and a plain message toast. */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void checkArgument(long value, String messageFormat, boolean condition) {
        if (!condition) {
            // For example, "size %s" with 7 gives "size 7".
            throw new IllegalArgumentException(messageFormat.replace("%s", String.valueOf(value)));
        }
    }

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
