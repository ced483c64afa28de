package unnamed;

import java.util.HashMap;

/** The registered primitive factories (by PrimitiveKey) and wrapper parsers; a TypedHolder kind 24 copies them to add more. */
public final class PrimitiveRegistry {
    public final HashMap constructors;
    public final HashMap parsers;

    public PrimitiveRegistry(HashMap constructors, HashMap parsers) {
        this.constructors = new HashMap(constructors);
        this.parsers = new HashMap(parsers);
    }
}
