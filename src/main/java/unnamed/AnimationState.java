/*
 * Holds an animation's current value and velocity, along with its frame timing and running flag.
 * The value lives in a mutable state built from the initial object. Velocity is kept as an
 * AnimVector and turned back into the value type through the converter's fromVector function each
 * time it is read. Both constructors end in the six-argument one, which takes the given velocity
 * vector or derives one from the initial value.
 */
package unnamed;

public final class AnimationState implements ReadableState
{
    public final BidirectionalConverter animationSpec;
    public final MutableValueState valueState;
    public AnimVector velocityVector;
    public long lastFrameTimeNanos;
    public long finishedTimeNanos;
    public boolean isRunning;

    /**
     * Flag bit 4 discards the passed vector, so velocity is rebuilt from the value. Both
     * timestamps start at Long.MIN_VALUE and the state starts not running.
     */
    public AnimationState(final BidirectionalConverter animationSpec, final Object o, final AnimVector vector, final int flags) {
        this(animationSpec, o, (flags & 4) != 0 ? null : vector, Long.MIN_VALUE, Long.MIN_VALUE, false);
    }
    
    public AnimationState(final BidirectionalConverter animationSpec, final Object o, final AnimVector vector, final long lastFrameTimeNanos, final long finishedTimeNanos, final boolean isRunning) {
        this.animationSpec = animationSpec;
        this.valueState = FolderLoader.createState(o);
        AnimVector velocity;
        if (vector != null) {
            velocity = VectorUtils.copy(vector);
        }
        else {
            // Without a vector, velocity starts from the initial value's own vector form, and
            // reset() is then applied to it.
            velocity = (AnimVector)animationSpec.toVector.apply(o);
            velocity.reset();
        }
        this.velocityVector = velocity;
        this.lastFrameTimeNanos = lastFrameTimeNanos;
        this.finishedTimeNanos = finishedTimeNanos;
        this.isRunning = isRunning;
    }
    
    /**
     * Converts velocityVector through fromVector on every call, so each read sees the vector as it
     * is now.
     */
    public final Object getVelocity() {
        return this.animationSpec.fromVector.apply(this.velocityVector);
    }
    
    @Override
    public final Object getValue() {
        return this.valueState.getValue();
    }
    
    @Override
    public final String toString() {
        final Object value = this.valueState.getValue();
        final Object velocity = this.getVelocity();
        final boolean isRunning = this.isRunning;
        final long lastFrameTimeNanos = this.lastFrameTimeNanos;
        final long finishedTimeNanos = this.finishedTimeNanos;
        final StringBuilder sb = new StringBuilder();
        sb.append("AnimationState(value=");
        sb.append(value);
        sb.append(", velocity=");
        sb.append(velocity);
        sb.append(", isRunning=");
        sb.append(isRunning);
        sb.append(", lastFrameTimeNanos=");
        sb.append(lastFrameTimeNanos);
        sb.append(", finishedTimeNanos=");
        sb.append(finishedTimeNanos);
        sb.append(")");
        return sb.toString();
    }
}
