/*
 * Holds what an emoji font fetch needs: the application context, the font request and the callback
 * that receives the result. fetchFont queries the provider synchronously and returns the first
 * font or throws. cleanUp clears the callback under lock once loading has ended.
 */
package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

/**
 * An emoji font asked of a font provider (as emoji2's FontRequestMetadataLoader; ActionTask3
 * kind 13 builds the emoji metadata from the font and hands it to the callback).
 */
public final class FontLoaderState {
    public final Context context;
    public final FontRequest request;
    /**
     * Guards callback, which cleanUp clears.
     */
    public final Object lock = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback callback;

    public FontLoaderState(Context context, FontRequest request, EmojiCompat.MetadataRepoLoaderCallback callback) {
        // Keeps the application context rather than the one passed in, so this state does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
        this.request = request;
        this.callback = callback;
    }

    /** The provider's first font for the request; a failed or empty answer throws. */
    public final FontsContractCompat.FontInfo fetchFont() {
        FontsContractCompat.FontFamilyResult result;
        try {
            // A blocking provider query; the null argument is its cancellation signal, so the
            // query cannot be cancelled.
            result = FontsContractCompat.fetchFonts(context, null, request);
        } catch (Exception e) {
            // A provider lookup error is rethrown as an unchecked exception with the cause
            // attached.
            throw new RuntimeException("provider not found", e);
        }
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        // Only the first font of the family is used.
        return fonts[0];
    }

    /** The callback let go once the font was delivered or failed. */
    public final void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
