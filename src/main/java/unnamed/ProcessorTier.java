package unnamed;

/** The device's processor class, as the ads SDK grades it. */
public enum ProcessorTier {
    UNKNOWN(0), LOW(1), MEDIUM(2), HIGH(3);

    public final int value;

    ProcessorTier(int value) {
        this.value = value;
    }
}
