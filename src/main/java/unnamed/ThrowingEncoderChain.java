/*
 * Encoder that refuses every value by throwing an encoding error for it. Loading the class builds
 * a chain of field descriptors nested with tags 1 through 8.
 */
package unnamed;

public final class ThrowingEncoderChain implements Encoder2 {
    public static final ThrowingEncoderChain INSTANCE = new ThrowingEncoderChain();

    static {
        // The innermost entry carries TagValue 1. Each enclosing withTag adds the next tag, so the
        // outermost entry holds tag 8.
        Descriptors.build(ErrorFactory.entry(FieldProperty.class,
                Descriptors.withTag(ErrorFactory.entry(FieldProperty.class,
                Descriptors.withTag(ErrorFactory.entry(FieldProperty.class,
                Descriptors.withTag(ErrorFactory.entry(FieldProperty.class,
                Descriptors.withTag(ErrorFactory.entry(FieldProperty.class,
                Descriptors.withTag(ErrorFactory.entry(FieldProperty.class,
                Descriptors.withTag(ErrorFactory.entry(FieldProperty.class,
                Descriptors.withTag(ErrorFactory.entry(FieldProperty.class, new TagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // No output is written to the context; the call ends with this exception every time.
        throw ErrorFactory.encodingError(value);
    }
}
