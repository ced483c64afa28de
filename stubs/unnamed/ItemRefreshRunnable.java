package unnamed;

import android.graphics.Typeface;

/** Stand-in for AndroidX core's runnable that hands a loaded typeface to its callback (kind 4). */
public final class ItemRefreshRunnable implements Runnable {
    public final FontCallback callback;
    public final Typeface typeface;
    public final byte kind;

    public ItemRefreshRunnable(FontCallback callback, Typeface typeface, byte kind) {
        this.callback = callback;
        this.typeface = typeface;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
