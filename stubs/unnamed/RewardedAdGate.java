package unnamed;

import android.app.Activity;

/**
 * Stand-in for a rewarded ad of Google Mobile Ads. Ads show nothing, so no reward is earned: the
 * not-rewarded answer comes at once. Only a test's own grantNextReward makes the next show earn
 * its reward.
 */
public final class RewardedAdGate {
    private static int grants;

    /** For tests: the next show earns its reward. */
    public static synchronized void grantNextReward() {
        grants++;
    }

    /**
     * Answers at once, on the caller's thread; a real ad answers later.
     */
    public static void show(Activity activity, Runnable onRewarded, Runnable onNotRewarded) {
        boolean rewarded;
        synchronized (RewardedAdGate.class) {
            rewarded = grants > 0;
            if (rewarded) grants--;
        }
        (rewarded ? onRewarded : onNotRewarded).run();
    }
}
