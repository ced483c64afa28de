/*
 * Stores each emitted value into a MutableValue by calling setValue, then returns
 * UnitResult.INSTANCE. Both branches of emit do the same thing, so kind does not change behavior.
 */
package unnamed;

public final class ValueSetterCallback implements ValueCollector {
    public final byte kind;
    public final MutableValue state;

    public ValueSetterCallback(MutableValue state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object emit(Object value, ContinuationHandle continuation) {
        switch (this.kind) {
            case 0:
                this.state.setValue(value);
                return UnitResult.INSTANCE;
            default:
                this.state.setValue(value);
                return UnitResult.INSTANCE;
        }
    }
}
