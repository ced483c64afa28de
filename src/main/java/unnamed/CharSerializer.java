/*
 * Stateless shared serializer that reads and writes one char, described by a primitive descriptor
 * named kotlin.Char.
 */
package unnamed;

public final class CharSerializer implements Visitor {
    public static final CharSerializer INSTANCE = new CharSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Char", CharKind.INSTANCE);

    @Override
    public final ValueProvider getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final Object deserialize(PrimitiveValue decoder) {
        return decoder.readChar();
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // A non-Character value throws ClassCastException, and null throws NullPointerException on
        // unboxing.
        char charValue = (Character) value;
        encoder.encodeChar(charValue);
    }
}
