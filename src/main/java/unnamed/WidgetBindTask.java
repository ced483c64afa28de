/*
 * A Runnable that defers MainActivity.bindWidget for the stored provider until it is run.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 2: once room is made, the picked system widget provider is bound and placed. */
public final class WidgetBindTask implements Runnable {
    public final MainActivity activity;
    public final String provider;
    public final byte kind;

    public WidgetBindTask(MainActivity activity, String provider, byte kind) {
        this.activity = activity;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.activity.bindWidget(this.provider);
    }
}
