/*
 * An immutable value whose three fields are final and set once; the constructor does not check
 * that usagePercent agrees with usedGb and totalGb.
 */
package com.calroro.maclauncher.model;

/** The device's memory at one moment: in use and total in GB, and the share in use in percent. */
public class MemoryStatus {
    public final float usedGb;
    public final float totalGb;
    public final int usagePercent;

    public MemoryStatus(float usedGb, float totalGb, int usagePercent) {
        this.usedGb = usedGb;
        this.totalGb = totalGb;
        this.usagePercent = usagePercent;
    }
}
