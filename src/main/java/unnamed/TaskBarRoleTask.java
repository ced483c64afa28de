/*
 * Reads the picked app from the result Intent, replaces the database row of that name, updates a
 * role's preferences, and reloads the task bar list on the UI thread. The database calls block, so
 * this must stay off the main thread.
 */
package unnamed;

import android.content.Intent;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;

import java.util.List;

/**
 * An app picked for a task bar place that is not a dock slot (request 12 with "isTaskBar"): the
 * row of that name (a default role: "call", "message" or "chrome", or a task bar slot) is
 * replaced by the picked app. A role's package and activity are also kept in the preferences
 * its tile reads (phone_, msg_, chrome_), as MainActivity.registerApp does for the apps it finds.
 * The task bar list is then read again. Runs on the background executor.
 */
public final class TaskBarRoleTask implements Runnable {
    public final MainActivity activity;
    public final Intent data;

    public TaskBarRoleTask(MainActivity activity, Intent data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        String name = data.getStringExtra("name");
        String pkg = data.getStringExtra("pkg");
        // Without a name or package there is nothing to store, so nothing changes.
        if (name == null || pkg == null) {
            return;
        }
        String info = data.getStringExtra("activity_info");
        String userId = data.getStringExtra("userId");
        // A missing extra counts as the current user.
        boolean isCurrentUser = data.getBooleanExtra("isCurrentUser", true);
        TaskBarAppDao dao = FileExplorerApp.getDatabase().getTaskBarAppDao();
        try {
            // Every row with the name is deleted before the single insert, so afterwards the name
            // has exactly one row, holding the new app.
            dao.deleteByName(name);
            TaskBarAppEntity row = new TaskBarAppEntity();
            row.set(userId, name, pkg, info, false, isCurrentUser);
            dao.insert(row);
        } catch (Exception e) {
            Log2.logException("MainActivity", e);
            return;
        }
        // "call" maps to "phone", "message" to "msg" and "chrome" to "chrome"; any other name (a
        // slot) stores no preferences.
        String prefix = "call".equals(name) ? "phone" : "message".equals(name) ? "msg" : "chrome".equals(name) ? "chrome" : null;
        if (prefix != null) {
            PreferenceHelper.getPreferences(activity.getApplicationContext()).edit()
                    .putString(prefix + "_pkg", pkg)
                    .putString(prefix + "_info", info == null ? "" : info)
                    .apply();
        }
        // The list is read here on the worker thread; only the swap into appList3 runs on the UI
        // thread.
        final List<TaskBarAppEntity> rows = dao.getAll();
        activity.runOnUiThread(() -> {
            // The list may not be built yet, in which case the reload is dropped.
            if (activity.appList3 != null) {
                activity.appList3.clear();
                activity.appList3.addAll(rows);
            }
        });
    }
}
