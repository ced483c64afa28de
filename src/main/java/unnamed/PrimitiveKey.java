package unnamed;

import java.util.Objects;

/** A key type and the primitive type made from it: the index of a primitive factory. */
public final class PrimitiveKey {
    public final Class keyType;
    public final Class primitiveType;

    public PrimitiveKey(Class keyType, Class primitiveType) {
        this.keyType = keyType;
        this.primitiveType = primitiveType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PrimitiveKey)) {
            return false;
        }
        PrimitiveKey other = (PrimitiveKey) o;
        return other.keyType.equals(keyType) && other.primitiveType.equals(primitiveType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyType, primitiveType);
    }

    @Override
    public String toString() {
        return keyType.getSimpleName() + " with primitive type: " + primitiveType.getSimpleName();
    }
}
