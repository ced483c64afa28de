package unnamed;

/** Stand-in for a bundled library's mutable int counter. */
public final class IntCounter {
    public int value;

    public IntCounter(int value) {
        this.value = value;
    }
}
