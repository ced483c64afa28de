package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** After the awaited app, just registered, has its details opened, the home pages show it. */
public final class PendingAppCallback implements Runnable {
    public final MainActivity activity;

    public PendingAppCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.notifyAdapters();
    }
}
