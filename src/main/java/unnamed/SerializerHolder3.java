/*
 * Each call returns the single shared serializer held in SerializerInstances.instance.
 */
package unnamed;

public final class SerializerHolder3 {
    public final Visitor serializer() {
        return SerializerInstances.instance;
    }
}
