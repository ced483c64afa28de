package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for the Google Mobile Ads SDK's utilities: an address opens in the browser the user picks. */
public final class AdUtilities {
    public static void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            android.util.Log.w("Ads", "No browser for " + uri);
        }
    }
}
