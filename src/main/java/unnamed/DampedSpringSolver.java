/*
 * Computes a damped spring's position and velocity after timeMs from a starting position and
 * velocity. It uses the closed-form solution for the over-damped, critically damped or oscillating
 * case, chosen by dampingRatio, and packs both results as float bits into one long.
 */
package unnamed;

public final class DampedSpringSolver {
    public float restPosition;
    public double angularFrequency;
    public float dampingRatio;

    public final long solveState(float pos, float vel, long timeMs) {
        float displacement = pos - this.restPosition;
        // Time is converted to seconds, so angularFrequency is taken per second.
        double t = (double)timeMs / 1000.0;
        double x;
        double v;
        if (this.dampingRatio > 1.0f) {
            // Over-damped case: r and r2 become the two real decay rates, and coeffA and coeffB
            // are fitted so the curve starts at displacement with velocity vel.
            double r = this.angularFrequency * Math.sqrt((double)this.dampingRatio * (double)this.dampingRatio - 1.0);
            double r2 = (-this.dampingRatio * this.angularFrequency) + r;
            r = (-this.dampingRatio * this.angularFrequency) - r;
            double coeffB = (vel - displacement * r) / (r2 - r);
            double coeffA = displacement - coeffB;
            x = coeffA * Math.exp(r * t) + Math.exp(r2 * t) * coeffB;
            v = r * coeffA * Math.exp(r * t) + r2 * coeffB * Math.exp(r2 * t);
        } else if (this.dampingRatio == 1.0f) {
            double coeffA = displacement;
            // Example: displacement 1, vel 0, angularFrequency 10 and 100 ms give coeffB 10, x =
            // e^-1 * 2 ≈ 0.736 and v = e^-1 * (-20 + 10) ≈ -3.68.
            double coeffB = displacement * this.angularFrequency + vel;
            x = Math.exp(-this.angularFrequency * t) * (coeffA + t * coeffB);
            v = Math.exp(-this.angularFrequency * t) * (coeffA + t * coeffB) * (-this.angularFrequency) + Math.exp(-this.angularFrequency * t) * coeffB;
        } else {
            double angleFrequencyDamped = this.angularFrequency * Math.sqrt(1.0 - (double)this.dampingRatio * (double)this.dampingRatio);
            double coeffA = displacement;
            double coeffB = (1.0f / angleFrequencyDamped) * (this.dampingRatio * this.angularFrequency * displacement + vel);
            x = Math.exp(t * (-this.dampingRatio * this.angularFrequency)) * (coeffA * Math.cos(angleFrequencyDamped * t) + coeffB * Math.sin(angleFrequencyDamped * t));
            v = Math.exp(t * (-this.dampingRatio * this.angularFrequency)) * (-angleFrequencyDamped * coeffA * Math.sin(angleFrequencyDamped * t) + angleFrequencyDamped * coeffB * Math.cos(angleFrequencyDamped * t)) + (-this.dampingRatio * this.angularFrequency) * x;
        }

        // Position goes into the high 32 bits, velocity into the low 32 bits.
        long positionBits = Float.floatToRawIntBits((float)(this.restPosition + x));
        // The mask keeps a negative velocity's sign extension out of the position half. Each float
        // comes back through Float.intBitsToFloat on the upper or lower 32 bits.
        return Float.floatToRawIntBits((float)v) & 0xffffffffL | positionBits << 32;
    }
}
