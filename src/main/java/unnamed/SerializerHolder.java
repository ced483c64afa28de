/*
 * Supplies the shared ModelSerializer instance as its serializer visitor.
 */
package unnamed;

public final class SerializerHolder
{
    public final Visitor serializer() {
        return ModelSerializer.INSTANCE;
    }
}
