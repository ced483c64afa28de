/*
 * serializer() returns the shared SerializerObject.INSTANCE instead of creating a new one.
 */
package unnamed;

public final class SerializerCompanion {
    public final ud2 serializer() {
        return SerializerObject.INSTANCE;
    }
}
