/*
 * Holds the device's memory, processor and advertised-memory tiers in atomic references that any
 * thread can read and set; each stays null until it is filled in.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

/** The device tiers events report; the advertised memory tier is also kept in the "admob" preferences. */
public final class TierState {
    public final Context context;
    public final AtomicReference<MemoryTier> availableMemory = new AtomicReference<>();
    public final AtomicReference<ProcessorTier> availableProcessor = new AtomicReference<>();
    public final AtomicReference<AdvertisedMemoryTier> advertisedMemory = new AtomicReference<>();

    public TierState(Context context) {
        this.context = context;
    }
}
