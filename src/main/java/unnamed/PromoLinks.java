/*
 * Opens a promoted app from a native or banner placement. It first logs a promo_open event with
 * the package and placement. It then tries the store app's market link, and if no activity handles
 * that, the promo's own url or a store web page built from the package.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * A tapped promoted app (ClickDispatcher 23 native, 24 banner): its store page in the store app,
 * or else its web page, the tap counted by place.
 */
public final class PromoLinks {
    /**
     * A holder for the static open method only, so it is never instantiated.
     */
    private PromoLinks() {
    }

    public static void open(Context context, Promo promo, String placement) {
        Bundle params = new Bundle();
        params.putString("package", promo.pkg);
        params.putString("placement", placement);
        Analytics.logEvent("promo_open", params);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + promo.pkg))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A null url falls back to the store web page for the package.
            String page = promo.url != null ? promo.url : "https://play.google.com/store/apps/details?id=" + promo.pkg;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
