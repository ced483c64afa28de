/*
 * Computes a sine shake whose size falls linearly to zero at duration.
 */
package unnamed;

/** A shake of a game's card: its amplitude (px) decaying over duration (s); offset(t) is the x shift at t seconds in. */
public final class ScoreAnimator {
    public float amplitude;
    public float duration;

    public final float offset(float t) {
        if (t >= duration || duration <= 0f) {
            return 0f;
        }
        // For example, with amplitude 10, duration 0.5 and t 0.25: sin(12.5) ≈ −0.066, so 10 × 0.5
        // × −0.066 ≈ −0.33 px.
        return (float) (Math.sin(t * 50.0) * amplitude * (1f - t / duration));
    }
}
