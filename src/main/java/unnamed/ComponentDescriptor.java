/*
 * An immutable record of one registration, whose toString lists its keys, type and dependencies.
 */
package unnamed;

import java.util.Set;

/**
 * A registered component: the keys it provides, what it depends on, whether it is a set member
 * (enabled) and when it starts (type 1 always eagerly, 2 eagerly only in the default app).
 */
public final class ComponentDescriptor {
    public final Set keys;
    public final Set dependencies;
    public final boolean enabled;
    public final byte type;

    public ComponentDescriptor(Set keys, Set dependencies, boolean enabled, byte type) {
        this.keys = keys;
        this.dependencies = dependencies;
        this.enabled = enabled;
        this.type = type;
    }

    @Override
    public final String toString() {
        // For example, keys [A], type 1 and no dependencies give Component<[A]>{1, deps=[]}.
        return "Component<" + keys + ">{" + type + ", deps=" + dependencies + "}";
    }
}
