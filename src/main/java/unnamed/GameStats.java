/*
 * Static helpers whose only state is the shared executor. loadHourlyWeights reads 168 floats, with
 * missing keys read as 0. weightAt smooths one hour with its neighbours. hourBucket maps an hour
 * of the day to one of four buckets.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * When the games are played, from the game_times preferences: a weight per hour of the week
 * ("h0" .. "h167", Sunday 0:00 first) and buckets of the day for the per-game times.
 */
public final class GameStats {
    /** One background thread for the play-time bookkeeping. */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private GameStats() {
    }

    public static float[] loadHourlyWeights(SharedPreferences gameTimes) {
        // 168 is 7 days times 24 hours.
        float[] weights = new float[168];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = gameTimes.getFloat("h" + i, 0.0F);
        }
        return weights;
    }

    /** The hour's weight smoothed with its neighbours (half weight each), wrapping around the week. */
    public static float weightAt(int hourOfWeek, float[] weights) {
        int n = weights.length;
        // floorMod keeps out-of-range hours inside the week: -1 maps to 167, and 168 maps to 0.
        int h = Math.floorMod(hourOfWeek, n);
        // Example: a weight of 2 at h, with neighbours 1 and 3, gives 2 + 0.5 x 4 = 4. At h 0, the
        // left neighbour is h167.
        return weights[h] + 0.5F * (weights[Math.floorMod(h - 1, n)] + weights[Math.floorMod(h + 1, n)]);
    }

    /** 0 night (0-5), 1 morning (6-11), 2 afternoon (12-17), 3 evening (18-23). */
    public static int hourBucket(int hour) {
        // The hour is clamped to 0..23 first, so -3 gives bucket 0 and 30 gives 3. For 14, 14 / 6
        // = 2, the afternoon.
        return Math.max(0, Math.min(23, hour)) / 6;
    }
}
