/*
 * Kotlin property reference for a synthetic Java property; calling it through k never returns
 * normally, because the reflection check either throws or is followed by throw null.
 */
package unnamed;

public final class SyntheticJavaProperty extends kv3 implements td2, zo1 {
    @Override
    public final Object k(Object arg0, Object arg1) {
        checkReflectionSupport();
        // If checkReflectionSupport returns, throw null raises NullPointerException, so k still
        // fails.
        throw null;
    }

    @Override
    public final nd2 c() {
        r04.a.getClass();
        // Returns this same object.
        return this;
    }

    // Follows the reflected property; fails when kotlin-reflect is missing.
    public final void checkReflectionSupport() {
        if (t) {
            ig1.p("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
            return;
        }
        nd2 reflected = g();
        // When g() returns another object, it is cast to SyntheticJavaProperty and checked the
        // same way; an object of any other type gives ClassCastException.
        if (reflected != this) {
            ((SyntheticJavaProperty) ((td2) reflected)).checkReflectionSupport();
        } else {
            throw new yl0("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
        }
    }

    public SyntheticJavaProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
