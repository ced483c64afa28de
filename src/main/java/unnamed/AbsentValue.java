/*
 * Singleton: the private constructor leaves INSTANCE as the only object.
 */
package unnamed;

/** The absent OptionalValue. */
public final class AbsentValue implements OptionalValue {
    public static final AbsentValue INSTANCE = new AbsentValue();

    private AbsentValue() {
    }
}
