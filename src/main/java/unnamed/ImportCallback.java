/*
 * Holds a tracker and a kind byte; running it performs one action on that tracker, and clearing
 * also ends with a fresh listing.
 */
package unnamed;

/** A scanner step on its pages: kind 1 clears them all (the confirmed Clear), else they are read again. */
public final class ImportCallback implements Runnable {
    public final ImportTracker tracker;
    public final byte kind;

    public ImportCallback(ImportTracker tracker, byte kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            tracker.clear();
        } else {
            tracker.refresh();
        }
    }
}
