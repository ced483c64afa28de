package unnamed;

import java.util.Objects;

/** Stand-in for the Kotlin runtime's null-safe equality (Intrinsics.areEqual). */
public final class ObjectEquality {
    private ObjectEquality() {}

    public static boolean same(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
