/*
 * Receives the result of an interstitial load and either shows the ad on the requesting screen or
 * clears the store's saved reference. kind decides how y is cast, so y must be a ThemesNewActivity
 * for kind 2 and an Activity for any other kind, or the cast throws.
 */
package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.activity.ThemesNewActivity;

/**
 * The answer to an interstitial load, by kind: 2 the store (ThemesNewActivity) keeps the ad and
 * shows it at once; 3 the wallpaper detail screen and 4 the wallpaper gallery. y is the screen
 * that asked.
 */
public final class AdLoadCallback2 extends AdLoadCallback {
    public final Object y;
    public final byte kind;

    public AdLoadCallback2(Object activity, byte kind) {
        this.y = activity;
        this.kind = kind;
    }

    public final void onAdLoaded(AdCallbackBase ad) {
        switch (kind) {
            case 2:
                ThemesNewActivity store = (ThemesNewActivity) y;
                // The ad is stored before show, so the store's field holds it while it is on
                // screen; onAdFailedToLoad clears the same field.
                store.interstitialAd = ad;
                ad.show(store);
                return;
            default:
                // The gallery and detail screens show the ad they are handed straight away too.
                ad.show((Activity) y);
                return;
        }
    }

    /** No ad: the screen keeps going without one. */
    public final void onAdFailedToLoad() {
        // Only kind 2 keeps a reference, so only kind 2 has anything to clear; every other kind
        // does nothing on failure.
        if (kind == 2) {
            ((ThemesNewActivity) y).interstitialAd = null;
        }
    }
}
