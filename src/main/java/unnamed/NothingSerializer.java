/*
 * Serializer for a type that has no values. deserialize always throws xw2, and serialize throws on
 * every path: a failed cast or null check comes first, then xw2. getDescriptor returns the shared
 * NothingDescriptor.a.
 */
package unnamed;

public final class NothingSerializer implements KSerializer2 {
    public static final NothingSerializer INSTANCE = new NothingSerializer();
    public static final NothingDescriptor descriptor = NothingDescriptor.a;

    @Override
    public final Object deserialize(f41 decoder) {
        throw new xw2("'kotlin.Nothing' does not have instances");
    }

    @Override
    public final void serialize(d16 encoder, Object obj) {
        ((Void) obj).getClass();
        throw new xw2("'kotlin.Nothing' cannot be serialized");
    }

    @Override
    public final zl5 getDescriptor() {
        return descriptor;
    }
}
