package unnamed;

import android.graphics.Typeface;

/** Stand-in for AndroidX core's FontRequestCallback: a downloadable font arrived, or the request failed. */
public abstract class FontCallback {
    public abstract void onTypefaceRetrieved(Typeface typeface);

    public abstract void onTypefaceRequestFailed(int reason);
}
