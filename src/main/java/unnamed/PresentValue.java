package unnamed;

/** A present OptionalValue. */
public final class PresentValue implements OptionalValue {
    public final Object value;

    public PresentValue(Object value) {
        this.value = value;
    }
}
