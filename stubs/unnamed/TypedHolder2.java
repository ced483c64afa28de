package unnamed;

/** Stand-in for a Play services holder: the value (API host or request) it keeps. */
public final class TypedHolder2 {
    public Object value;

    public TypedHolder2(Object value) {
        this.value = value;
    }
}
