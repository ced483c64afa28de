package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

/**
 * The base of the mini-app and game views. Each load or round raises generation; work posted back
 * from a background thread carries the generation it was started for and is dropped when the view
 * has moved on (DispatchRunnable). finished: the round is over; released: the view left its window;
 * busy: an animation owns the board.
 */
public abstract class GenerationView extends View {
    public int generation;
    public boolean finished;
    public boolean released;
    public boolean busy;
    public boolean ready;
    public long startTime;
    public long elapsed;

    public GenerationView(Context context) {
        super(context);
    }

    public final long currentTime() {
        return SystemClock.uptimeMillis();
    }

    public final int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A string resource formatted with args. */
    public final String text(Object[] args, int resId) {
        return getContext().getString(resId, args);
    }

    /** Starts over: later results of earlier work are ignored. */
    public final int nextGeneration() {
        finished = false;
        ready = false;
        return ++generation;
    }

    @Override
    protected void onDetachedFromWindow() {
        released = true;
        super.onDetachedFromWindow();
    }
}
