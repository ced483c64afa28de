package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 11: one more try, 250 ms later, to run the callback once the home page at the index is ready. */
public final class WaveformRunnable implements Runnable {
    public final MainActivity activity;
    public final int index;
    public final ReadyCallback callback;
    public final int retry;
    public final byte kind;

    public WaveformRunnable(MainActivity activity, int index, ReadyCallback callback, int retry, byte kind) {
        this.activity = activity;
        this.index = index;
        this.callback = callback;
        this.retry = retry;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.activity.runWhenHomeReady(this.index, this.callback, this.retry + 1);
    }
}
