/*
 * Four tiers, each holding a fixed integer in value, from 0 (UNKNOWN) to 3 (HIGH).
 */
package unnamed;

/** The memory class the device is sold with, as the ads SDK grades it. */
public enum AdvertisedMemoryTier {
    UNKNOWN(0), LOW(1), MEDIUM(2), HIGH(3);

    public final int value;

    AdvertisedMemoryTier(int value) {
        this.value = value;
    }
}
