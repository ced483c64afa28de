/*
 * Reports transition state from source. Kind 0 returns true when the target differs from the
 * current state, startTime is not Long.MIN_VALUE, or seeking is true. Other kinds return
 * source.computeValue().
 */
package unnamed;

public final class ValueSupplier2 implements WeatherCallback {
    public final byte kind;
    public final TransitionStateHolder source;

    public ValueSupplier2(TransitionStateHolder source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        byte kind = this.kind;
        TransitionStateHolder source = this.source;
        switch (kind) {
            case 0:
                return !ToastUtils.areEqual(source.targetState.getValue(), source.getCurrentState())
                        || source.startTime.getLongValue() != Long.MIN_VALUE
                        || (Boolean) source.seeking.getValue();
            default:
                return source.computeValue();
        }
    }
}
