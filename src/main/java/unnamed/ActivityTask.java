/*
 * Start-up fixes to stored gesture bindings, run off the main thread and chosen by kind. Neither
 * kind uses the activity field.
 */
package unnamed;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;

/**
 * Gesture bindings brought up to date at start-up, off the main thread (MultiTask 10), by kind.
 * 4 (once, when the gesture settings were never updated): the default "Swipe down" and "Swipe up"
 * bindings are stored where none exists. 5: a "Swipe down" bound to "Open control center" goes
 * back to "Expand status bar".
 */
public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public ActivityTask(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kinds other than 4 and 5 do nothing.
        switch (kind) {
            case 4:
                // A static call, so it does not depend on which activity queued the task.
                MainActivity.seedDefaultGestures();
                return;
            case 5:
                // A database failure is logged and the task ends, leaving the stored binding as it
                // was.
                try {
                    FileExplorerApp.getDatabase().getGestureDataDao().revertSwipeDown();
                } catch (Exception e) {
                    Log2.logException("MainActivity", e);
                }
                return;
        }
    }
}
