/*
 * Answers entitlement questions from the app's shared preferences. Each check reads one stored
 * flag or expiry time through prefs. isRestricted instead reads the build's debuggable flag and a
 * system setting.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

/**
 * The Pro and ad-free checks. Each reads what a purchase or a reward recorded (the billing
 * stand-in records nothing, so Pro stays locked); nothing here grants anything by itself.
 */
public final class ActivityUtils {
    /**
     * The application context is passed, so every caller reads the same preference store and no
     * activity reference is handed on.
     */
    public static SharedPreferences prefs(Context context) {
        return PreferenceHelper.getPreferences(context.getApplicationContext());
    }

    /** The Pro version bought (recorded under isProPurchased when the store confirmed it). */
    public static boolean isPremium(Context context) {
        return prefs(context).getBoolean("isProPurchased", false);
    }

    /** An ad-free time earned with a rewarded ad that has not run out. */
    public static boolean isRewardActive(Context context) {
        // The stored value is compared with currentTimeMillis as an epoch deadline. A missing key
        // reads as 0, which is always in the past, so no reward means false; a stored now +
        // 3,600,000 gives true for the next hour.
        return prefs(context).getLong("reward_ad_free_until", 0L) > System.currentTimeMillis();
    }

    /** A bought ad-free period (subscription) that has not run out. */
    public static boolean isSubscribed(Context context) {
        return prefs(context).getLong("ad_free_until", 0L) > System.currentTimeMillis();
    }

    /** A build or device where store offers are not placed: a debuggable build or a test-lab device. */
    public static boolean isRestricted(Context context) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return true;
        }
        // The literal's equals is called on the setting's value, so a missing setting (null)
        // returns false instead of throwing. Only the exact string "true" counts.
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }
}
