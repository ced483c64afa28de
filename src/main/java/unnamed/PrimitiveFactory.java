package unnamed;

/** Makes a primitive (of primitiveType) from a key (of keyType). */
public final class PrimitiveFactory {
    public final Class keyType;
    public final Class primitiveType;
    public final java.util.function.Function<Object, Object> maker;

    public PrimitiveFactory(Class keyType, Class primitiveType, java.util.function.Function<Object, Object> maker) {
        this.keyType = keyType;
        this.primitiveType = primitiveType;
        this.maker = maker;
    }

    public final Object make(Object key) {
        return maker.apply(key);
    }
}
