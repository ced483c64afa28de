/*
 * Four grades, each carrying a fixed number in value, from 0 to 3.
 */
package unnamed;

/** The memory the device has free, as the ads SDK grades it. */
public enum MemoryTier {
    UNKNOWN(0), LOW(1), MEDIUM(2), HIGH(3);

    public final int value;

    MemoryTier(int value) {
        this.value = value;
    }
}
