package unnamed;

import android.graphics.Typeface;

/** Stand-in for AndroidX core's font request result: the typeface, or a status other than 0. */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int status;

    public TypefaceResult(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
