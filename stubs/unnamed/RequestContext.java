package unnamed;

import java.util.HashMap;

/** Stand-in for a Firebase components ComponentContainer: the components by their class. */
public final class RequestContext {
    private final HashMap<Class<?>, Object> components = new HashMap<>();

    public final void put(Class<?> type, Object component) {
        components.put(type, component);
    }

    public final Object get(Class<?> type) {
        return components.get(type);
    }
}
