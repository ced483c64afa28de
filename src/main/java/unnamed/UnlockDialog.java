/*
 * Builds an AlertDialog whose positive button hands control to RewardedAdGate.show with two
 * callbacks. On reward, the first saves the item id under the page key through AdPolicy and runs
 * onUnlocked; the second shows a toast. Cancel only dismisses the dialog. finishPending and
 * grantUnlock both clear pending, and grantUnlock also saves the id.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.themestime.mac.ui.launcher.R;

/**
 * Offers to unlock a paid store item by watching a rewarded ad. An earned reward stores the item
 * as the page's unlocked one and runs onUnlocked; otherwise the item stays locked.
 */
public final class UnlockDialog {
    public final Activity activity;
    /**
     * The store page key passed with id to AdPolicy.saveRewardUnlockedId.
     */
    public final String key;
    public final String id;
    public final String title;
    public final Runnable onUnlocked;
    // While the rewarded ad is on screen; whether its reward was earned; whether the unlock still waits on the ad
    public boolean showingAd;
    public boolean rewardEarned;
    public boolean pending;

    public UnlockDialog(Activity activity, String key, String id, String title, Runnable onUnlocked) {
        this.activity = activity;
        this.key = key;
        this.id = id;
        this.title = title;
        this.onUnlocked = onUnlocked;
    }

    public final void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(R.string.unlock_item_message)
                .setPositiveButton(R.string.watch_ad_to_unlock, (dialog, which) -> RewardedAdGate.show(activity,
                        () -> {
                            // The id is saved before onUnlocked runs, so the callback runs with
                            // the unlock already stored.
                            AdPolicy.saveRewardUnlockedId(activity, key, id);
                            onUnlocked.run();
                        },
                        () -> Toast.makeText(activity, R.string.ad_not_available, Toast.LENGTH_SHORT).show()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public final boolean isPending() {
        return pending;
    }

    /** The ad closed without a reward: the item stays locked. */
    public final void finishPending() {
        pending = false;
    }

    /** Stores the item as the page's unlocked one. */
    public final void grantUnlock() {
        pending = false;
        // pending is cleared before saving, as in finishPending, so isPending reads false after
        // either call.
        AdPolicy.saveRewardUnlockedId(activity, key, id);
    }
}
