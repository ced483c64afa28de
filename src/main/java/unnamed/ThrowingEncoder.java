/*
 * Encoder that rejects every value by throwing the error built by ErrorFactory.encodingError.
 * Loading the class also builds a field descriptor tagged 1 and 2.
 */
package unnamed;

public final class ThrowingEncoder implements Encoder2 {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        Descriptors.build(ErrorFactory.entry(FieldProperty.class,
                Descriptors.withTag(ErrorFactory.entry(FieldProperty.class, new TagValue(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw ErrorFactory.encodingError(value);
    }
}
