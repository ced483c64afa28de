package unnamed;

/** An exponential slow-down: the velocity falls by e every 1/friction seconds. */
public final class DecaySpec {
    public final float friction;

    public DecaySpec(float friction) {
        this.friction = friction;
    }

    /** The velocity timeMs after starting at startVelocity. */
    public final float velocityAt(float startVelocity, long timeMs) {
        // friction must be positive. Example: a start velocity of 1000 with friction 4 has fallen
        // to about 368 after 250 ms.
        return (float) (startVelocity * Math.exp(-friction * timeMs / 1000.0));
    }

    /** The distance moved timeMs after starting at startVelocity. */
    public final float distanceAt(float startVelocity, long timeMs) {
        // This is the integral of velocityAt: v0/f·(1−e^(−f·t)). Example: v0 1000, friction 4 and
        // 250 ms give 250·(1−e^−1) ≈ 158. With friction 0 the result is NaN.
        return (float) (startVelocity / friction * (1.0 - Math.exp(-friction * timeMs / 1000.0)));
    }
}
