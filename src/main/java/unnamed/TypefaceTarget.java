package unnamed;

import android.graphics.Typeface;

/** Takes a typeface once it is loaded (TaskDispatcher 5 hands it over on the main thread). */
public interface TypefaceTarget {
    void setTypeface(Typeface typeface);
}
