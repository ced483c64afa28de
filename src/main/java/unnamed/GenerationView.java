/*
 * Holds the round state the game views share. nextGeneration starts a new round: it clears
 * finished and ready, bumps pendingRequestId so an awaited card is dropped, and returns the new
 * generation for background work to carry. moved redraws and tells moveListener. onResult marks
 * the round finished and hands a RoundResult to resultCallback. Detaching from the window sets
 * released.
 */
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
    /** The game's points so far this round, and whether the round was won (read once finished). */
    public int score;
    public boolean won;
    /** Told after each move the player makes (the game screen checks for the round's end). */
    public Runnable moveListener;
    /** The recorded round whose card is awaited (DeferredActionRunnable): a later round's request drops it. */
    public int pendingRequestId;
    public boolean pending;
    /** Where a recorded round's card goes (a RoundResult). */
    public ResultCallback resultCallback;

    public GenerationView(Context context) {
        super(context);
    }

    public final long currentTime() {
        // Milliseconds since boot, not counting deep sleep and unaffected by wall-clock changes.
        return SystemClock.uptimeMillis();
    }

    public final int dp(float value) {
        // Example: 8dp at density 2.75 rounds to 22px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A string resource formatted with args. */
    public final String text(Object[] args, int resId) {
        // Note the parameter order: the args come first and the resource id second.
        return getContext().getString(resId, args);
    }

    /** Starts over: later results of earlier work are ignored. */
    public final int nextGeneration() {
        finished = false;
        ready = false;
        // A card awaited for the old round carries the old id, which no longer matches.
        pendingRequestId++;
        // Pre-increment: from the default 0, the first call returns 1.
        return ++generation;
    }

    /** A move of the player was applied. */
    public final void moved() {
        invalidate();
        if (moveListener != null) {
            moveListener.run();
        }
    }

    /**
     * A recorded round's card (DeferredActionRunnable): flags 1 a new best, the title and detail to
     * show and the sound to play, handed to the screen that shows the board.
     */
    public void onResult(int flags, String title, String detail, ScoreKind sound) {
        // finished is set before the callback, so whoever reads the result sees the round as over.
        finished = true;
        invalidate();
        if (resultCallback != null) {
            resultCallback.onSuccess(new RoundResult(flags, title, detail, sound));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before the superclass call, and nothing shown here clears it again.
        released = true;
        super.onDetachedFromWindow();
    }
}
