/*
 * Wraps a Java Class as a TypeRef key. Equality and hash come only from the wrapped class, so two
 * keys for the same class match in hash-based collections.
 */
package unnamed;

public final class ClassKey implements TypeRef {
    public final Class jClass;

    public ClassKey(Class cls) {
        jClass = cls;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClassKey) && jClass.equals(((ClassKey) obj).jClass);
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(jClass.toString());
        sb.append(" (Kotlin reflection is not available)");
        return sb.toString();
    }
}
