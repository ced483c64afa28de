/*
 * Computes a damped spring's motion in closed form. Mass is taken as 1, so the natural frequency
 * is the square root of stiffness, and one MassState is reused for every result.
 */
package unnamed;

/**
 * A damped spring toward finalPosition (as dynamicanimation's SpringForce): updateValues steps a
 * value and velocity by the elapsed time; rest is reached under both thresholds.
 */
public final class SpringSpec {
    public double finalPosition;
    public double naturalFrequency;
    public double dampingRatio;
    public float valueThreshold;
    public float velocityThreshold;
    private final MassState state = new MassState();

    public SpringSpec(float finalPosition, float stiffness, float dampingRatio, float valueThreshold) {
        this.finalPosition = finalPosition;
        this.naturalFrequency = Math.sqrt(stiffness);
        this.dampingRatio = dampingRatio;
        this.valueThreshold = valueThreshold;
        // velocity counts as resting once it would move less than the value threshold in 16 ms
        this.velocityThreshold = valueThreshold * 62.5f;
    }

    /**
     * Returns the shared MassState, so read it before the next call; an elapsedMs of 0 gives back
     * the inputs.
     */
    public final MassState updateValues(double lastValue, double lastVelocity, long elapsedMs) {
        double t = elapsedMs / 1000.0;
        double w = naturalFrequency;
        double z = dampingRatio;
        double x0 = lastValue - finalPosition;
        double x;
        double v;
        // Over-damped case: two real decay rates, with a and b fitted so that displacement and
        // velocity at t=0 equal x0 and lastVelocity.
        if (z > 1.0) {
            double root = w * Math.sqrt(z * z - 1.0);
            double plus = -z * w + root;
            double minus = -z * w - root;
            double b = (minus * x0 - lastVelocity) / (minus - plus);
            double a = x0 - b;
            x = a * Math.exp(minus * t) + b * Math.exp(plus * t);
            v = a * minus * Math.exp(minus * t) + b * plus * Math.exp(plus * t);
        } else if (z == 1.0) {
            double b = lastVelocity + w * x0;
            double decay = Math.exp(-w * t);
            x = (x0 + b * t) * decay;
            v = b * decay - w * x;
        } else {
            // Under-damped case: oscillates at the damped frequency wd while the envelope decays
            // at the rate z times w.
            double wd = w * Math.sqrt(1.0 - z * z);
            double s = (z * w * x0 + lastVelocity) / wd;
            double decay = Math.exp(-z * w * t);
            x = decay * (x0 * Math.cos(wd * t) + s * Math.sin(wd * t));
            v = -z * w * x + decay * (-wd * x0 * Math.sin(wd * t) + wd * s * Math.cos(wd * t));
        }
        state.value = (float) (x + finalPosition);
        state.velocity = (float) v;
        return state;
    }
}
