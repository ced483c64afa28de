/*
 * Hands out the shared CompanionTypeSerializer instance as its Visitor.
 */
package unnamed;

public final class CompanionSerializer {
    public final Visitor serializer() {
        return CompanionTypeSerializer.INSTANCE;
    }
}
