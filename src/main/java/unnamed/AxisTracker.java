/*
 * Stores timestamped positions for one axis and turns them into a clamped velocity.
 */
package unnamed;

import java.util.ArrayList;

/** One axis of a velocity tracker: the positions seen, each as {time in ms, position}. */
public final class AxisTracker {
    public final ArrayList<float[]> samples = new ArrayList<>();

    /**
     * The velocity (units per second) between the first and last sample, held within
     * -maximum..maximum; 0 with fewer than two samples or no time between them.
     */
    public final float calculateVelocity(float maximum) {
        if (samples.size() < 2) {
            return 0.0f;
        }
        float[] first = samples.get(0);
        float[] last = samples.get(samples.size() - 1);
        // Only the first and last samples count. For example, {0, 0} and {100, 50} give 50 * 1000
        // / 100 = 500 units per second, which becomes 400 when maximum is 400.
        float dt = last[0] - first[0];
        if (dt <= 0.0f) {
            return 0.0f;
        }
        float velocity = (last[1] - first[1]) * 1000.0f / dt;
        return Math.max(-maximum, Math.min(maximum, velocity));
    }
}
