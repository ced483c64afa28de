/*
 * Answers unlock questions from two sources. AdPolicy's premium check comes first. After that, the
 * single id stored under reward_unlocked_id_ plus the page key in the shared preferences decides.
 */
package unnamed;

import android.content.Context;

/**
 * Whether a paid store item (a font, wallpaper, ...) may be used: a Pro user may use all of them,
 * others the one item a rewarded ad unlocked for that store page (reward_unlocked_id_<key>).
 */
public final class UnlockManager {

    public static boolean isUnlocked(Context context, String key, String id) {
        if (AdPolicy.isPremiumUser(context)) return true;
        String unlocked = PreferenceHelper.getPreferences(context.getApplicationContext())
                .getString("reward_unlocked_id_".concat(key), null);
        // Comparing from id keeps a null id locked, and a missing preference (null) matches no id.
        return id != null && id.equals(unlocked);
    }

    public static boolean requiresUnlock(Context context, String key, boolean isPaid, String id) {
        // A free item never needs unlocking, so preferences are read only for paid ones.
        return isPaid && !isUnlocked(context, key, id);
    }

    /** The unlocked item is now applied: the ads watched towards it are used up. */
    public static void markApplied(Context context, String key, String id) {
        // Progress is reset only when above zero, which skips a write when nothing was counted.
        if (AdPolicy.getRewardUnlockProgress(context, key, id) > 0) {
            AdPolicy.saveRewardUnlockProgress(0, context, key, id);
        }
    }
}
