package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;

/**
 * Kind 1: the app was uninstalled from the launcher: its task bar rows go, and its icons leave
 * every loaded home page.
 */
public final class AppTaskHolder implements Runnable {
    public final MainActivity activity;
    public final AppDetail app;
    public final byte kind;

    public AppTaskHolder(MainActivity activity, AppDetail app, byte kind) {
        this.activity = activity;
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void run() {
        new StalePackageTask(this.app.pkg, this.app.isCurrentUser, (byte) 0).run();
        MainActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            for (Object page : activity.getHomeScreens()) {
                ((HomeScreenView) page).removePackage(this.app.pkg);
            }
        });
    }
}
