/*
 * TextView that shows a bullet and a name at 16 sp.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * The player's own row at the top of an online room's list: a dot in the accent colour and the
 * name. Compact layouts hide it while nobody else has joined (TaskRunnable3 kind 5).
 */
public final class InviteRow extends TextView {
    public InviteRow(Context context, String name, int accent) {
        super(context);
        // The bullet and two spaces come before the name, and the accent colour applies to the
        // whole text.
        setText("\u25cf  " + name);
        setTextColor(accent);
        setTextSize(16.0f);
    }
}
