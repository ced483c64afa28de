/*
 * A Runnable with two jobs chosen by kind. Kind 6 launches the drawer app at index through
 * MainActivity. Any other kind writes one count from the panel's row or column array into a
 * TextView. Each constructor fills only the fields its kind reads and leaves the rest null or
 * false.
 */
package unnamed;

import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;

/**
 * Kind 4: shows a matrix's current row or column count in its stepper. Kind 6: the drawer app
 * tapped at index opens once its launch animation has begun (target: the ActionClickListener of
 * kind 14 on the AppDrawer).
 */
public final class UiRunnable implements Runnable {
    public final ToolPanel2 panel;
    public final TextView view;
    public final boolean rows;
    public final int index;
    public final byte kind;
    public final Object target;

    public UiRunnable(ToolPanel2 panel, TextView view, boolean rows, int index, byte kind) {
        this.panel = panel;
        this.view = view;
        this.rows = rows;
        this.index = index;
        this.kind = kind;
        this.target = null;
    }

    public UiRunnable(Object target, int index, byte kind) {
        this.panel = null;
        this.view = null;
        this.rows = false;
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 6) {
            // The target is unwrapped twice: the ActionClickListener's own target is the AppDrawer
            // whose items and context are read.
            AppDrawer drawer = (AppDrawer) ((ActionClickListener) target).target;
            // The index is checked when the task runs, not when it was made, so an index outside
            // the list returns quietly instead of throwing.
            if (index < 0 || index >= drawer.items.size()) {
                return;
            }
            AppDetail app = (AppDetail) drawer.items.get(index);
            ((MainActivity) drawer.context).launchApp(app.pkg, app.activityInfoName, app.userId, false);
            return;
        }
        // rows picks holder, otherwise cache; either must be an int array longer than index, or
        // the cast or the lookup throws.
        int[] counts = (int[]) (rows ? panel.holder : panel.cache);
        view.setText(String.valueOf(counts[index]));
    }
}
