/*
 * A value type for a contract, usable as a map key and printed readably.
 */
package unnamed;

/**
 * A component contract of the bundled component registry (Firebase components' Qualified): a type,
 * optionally under a qualifier annotation. Equal when both match.
 */
public final class ComponentName2 {
    public final Class<?> qualifier;
    public final Class<?> type;

    public ComponentName2(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ComponentName2)) {
            return false;
        }
        ComponentName2 other = (ComponentName2) o;
        // Objects.equals lets two unqualified contracts, both with a null qualifier, match.
        return type.equals(other.type) && java.util.Objects.equals(qualifier, other.qualifier);
    }

    @Override
    public final int hashCode() {
        // A null qualifier adds 0, so an unqualified contract hashes as type.hashCode() * 31.
        return type.hashCode() * 31 + (qualifier == null ? 0 : qualifier.hashCode());
    }

    @Override
    public final String toString() {
        // For example, an unqualified String prints java.lang.String; with a qualifier, "@" and
        // the qualifier's class name come first.
        return qualifier == null ? type.getName() : "@" + qualifier.getName() + " " + type.getName();
    }
}
