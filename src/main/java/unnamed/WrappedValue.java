/*
 * Holds one value, equal to another WrappedValue when ToastUtils.areEqual accepts their values and
 * hashed by the value's own hashCode, or 0 for null; unwrap maps the shared NULL marker back to
 * null.
 */
package unnamed;

public final class WrappedValue {

    public WrappedValue(Object value) {
      this.value = value;
    }


    public static final NullMarker NULL = new NullMarker();


    public final Object value;


    /** Returns the given value, or null when it is the marker. */
    public static final Object unwrap(Object value) {
      return value instanceof NullMarker ? null : value;
    }


    @Override
    public final boolean equals(Object other) {
      if (other instanceof WrappedValue) {
        Object otherValue = ((WrappedValue)other).value;
        if (ToastUtils.areEqual(this.value, otherValue)) {
          return true;
        }
      }

      return false;
    }

    @Override
    public final int hashCode() {
      Object value = this.value;
      return value == null ? 0 : value.hashCode();
    }

    @Override
    public final String toString() {
      Object value = this.value;
      // A ValueDescriptor prints as itself; anything else prints as Value(x), e.g. Value(7) for 7.
      return value instanceof ValueDescriptor ? ((ValueDescriptor)value).toString() : "Value(" + value + ')';
    }
  }
