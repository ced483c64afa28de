/*
 * Immutable value object holding one reading of device state: time, battery, radios, volumes,
 * storage and memory, alarms and system toggles. Thirty-three constructor arguments fill the
 * matching fields. The three device identity fields are instead read from android.os.Build at
 * construction, so every snapshot made in the same process carries the same values for them.
 * equals and hashCode both cover all thirty-six fields, so a snapshot can serve as a map key, or
 * be compared with an earlier one to detect a change in any single reading.
 */
package unnamed;

import android.os.Build;

import java.time.ZonedDateTime;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceSnapshot {

    /**
     * Must be non-null before hashCode is called, because hashCode dereferences it directly,
     * although equals tolerates null through areEqual.
     */
    public final ZonedDateTime now;
    public final int batteryPercent;
    public final boolean isCharging;
    /**
     * Compared with Float.compare in equals and hashed through floatToIntBits, so NaN equals NaN
     * and 0.0 differs from -0.0, which keeps equals and hashCode consistent for this field.
     */
    public final float batteryTemperatureC;
    public final long chargeTimeRemainingMillis;
    public final boolean wifiEnabled;
    public final int wifiSignalLevel;
    public final boolean bluetoothEnabled;
    /**
     * May be null: equals and hashCode both handle null here, and a null device contributes 0 to
     * the hash.
     */
    public final String bluetoothDevice;
    public final int brightnessPercent;
    public final int volumePercent;
    public final int ringVolumePercent;
    public final int alarmVolumePercent;
    public final int notificationVolumePercent;
    public final long storageUsedBytes;
    public final long storageTotalBytes;
    public final long memoryUsedBytes;
    public final long memoryTotalBytes;
    /**
     * Never null, because the constructor substitutes an empty string for a null Build.MODEL;
     * hashCode relies on this and calls hashCode on it without a check.
     */
    public final String deviceModel;
    public final String deviceManufacturer;
    public final String androidRelease;
    public final long uptimeMillis;
    public final boolean flashlightOn;
    public final int stepsToday;
    public final boolean airplaneMode;
    public final boolean locationEnabled;
    public final boolean mobileDataEnabled;
    public final boolean cellularEnabled;
    public final boolean autoRotate;
    /**
     * Must be non-null for hashCode, which calls ringerMode.hashCode() without a null check even
     * though equals accepts null.
     */
    public final String ringerMode;
    public final long nextAlarmMillis;
    public final boolean darkMode;
    public final boolean nfcAvailable;
    public final boolean nfcEnabled;
    public final boolean mediaMuted;
    public final boolean powerSaveMode;

    /**
     * The parameter list follows field declaration order but skips deviceModel, deviceManufacturer
     * and androidRelease, which have no parameters; uptimeMillis therefore comes directly after
     * memoryTotalBytes, and callers must keep that order.
     */
    public DeviceSnapshot(
            ZonedDateTime now,
            int batteryPercent,
            boolean isCharging,
            float batteryTemperatureC,
            long chargeTimeRemainingMillis,
            boolean wifiEnabled,
            int wifiSignalLevel,
            boolean bluetoothEnabled,
            String bluetoothDevice,
            int brightnessPercent,
            int volumePercent,
            int ringVolumePercent,
            int alarmVolumePercent,
            int notificationVolumePercent,
            long storageUsedBytes,
            long storageTotalBytes,
            long memoryUsedBytes,
            long memoryTotalBytes,
            long uptimeMillis,
            boolean flashlightOn,
            int stepsToday,
            boolean airplaneMode,
            boolean locationEnabled,
            boolean mobileDataEnabled,
            boolean cellularEnabled,
            boolean autoRotate,
            String ringerMode,
            long nextAlarmMillis,
            boolean darkMode,
            boolean nfcAvailable,
            boolean nfcEnabled,
            boolean mediaMuted,
            boolean powerSaveMode
    ) {
        this.now = now;
        this.batteryPercent = batteryPercent;
        this.isCharging = isCharging;
        this.batteryTemperatureC = batteryTemperatureC;
        this.chargeTimeRemainingMillis = chargeTimeRemainingMillis;
        this.wifiEnabled = wifiEnabled;
        this.wifiSignalLevel = wifiSignalLevel;
        this.bluetoothEnabled = bluetoothEnabled;
        this.bluetoothDevice = bluetoothDevice;
        this.brightnessPercent = brightnessPercent;
        this.volumePercent = volumePercent;
        this.ringVolumePercent = ringVolumePercent;
        this.alarmVolumePercent = alarmVolumePercent;
        this.notificationVolumePercent = notificationVolumePercent;
        this.storageUsedBytes = storageUsedBytes;
        this.storageTotalBytes = storageTotalBytes;
        this.memoryUsedBytes = memoryUsedBytes;
        this.memoryTotalBytes = memoryTotalBytes;
        // Build.MODEL and the two values below are static platform fields; a null is turned into
        // "" so equals and hashCode never meet null in these three fields.
        this.deviceModel = Build.MODEL != null ? Build.MODEL : "";
        this.deviceManufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
        this.androidRelease = Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "";
        this.uptimeMillis = uptimeMillis;
        this.flashlightOn = flashlightOn;
        this.stepsToday = stepsToday;
        this.airplaneMode = airplaneMode;
        this.locationEnabled = locationEnabled;
        this.mobileDataEnabled = mobileDataEnabled;
        this.cellularEnabled = cellularEnabled;
        this.autoRotate = autoRotate;
        this.ringerMode = ringerMode;
        this.nextAlarmMillis = nextAlarmMillis;
        this.darkMode = darkMode;
        this.nfcAvailable = nfcAvailable;
        this.nfcEnabled = nfcEnabled;
        this.mediaMuted = mediaMuted;
        this.powerSaveMode = powerSaveMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, and because the class is final no subclass can make
        // equality asymmetric.
        if (!(o instanceof DeviceSnapshot)) return false;
        DeviceSnapshot other = (DeviceSnapshot) o;
        // Fields are compared in declaration order and the chain stops at the first difference;
        // areEqual is Kotlin's null-safe equality, so the reference fields may be null here
        // without throwing.
        return Intrinsics.areEqual(now, other.now)
                && batteryPercent == other.batteryPercent
                && isCharging == other.isCharging
                && Float.compare(batteryTemperatureC, other.batteryTemperatureC) == 0
                && chargeTimeRemainingMillis == other.chargeTimeRemainingMillis
                && wifiEnabled == other.wifiEnabled
                && wifiSignalLevel == other.wifiSignalLevel
                && bluetoothEnabled == other.bluetoothEnabled
                && Intrinsics.areEqual(bluetoothDevice, other.bluetoothDevice)
                && brightnessPercent == other.brightnessPercent
                && volumePercent == other.volumePercent
                && ringVolumePercent == other.ringVolumePercent
                && alarmVolumePercent == other.alarmVolumePercent
                && notificationVolumePercent == other.notificationVolumePercent
                && storageUsedBytes == other.storageUsedBytes
                && storageTotalBytes == other.storageTotalBytes
                && memoryUsedBytes == other.memoryUsedBytes
                && memoryTotalBytes == other.memoryTotalBytes
                && Intrinsics.areEqual(deviceModel, other.deviceModel)
                && Intrinsics.areEqual(deviceManufacturer, other.deviceManufacturer)
                && Intrinsics.areEqual(androidRelease, other.androidRelease)
                && uptimeMillis == other.uptimeMillis
                && flashlightOn == other.flashlightOn
                && stepsToday == other.stepsToday
                && airplaneMode == other.airplaneMode
                && locationEnabled == other.locationEnabled
                && mobileDataEnabled == other.mobileDataEnabled
                && cellularEnabled == other.cellularEnabled
                && autoRotate == other.autoRotate
                && Intrinsics.areEqual(ringerMode, other.ringerMode)
                && nextAlarmMillis == other.nextAlarmMillis
                && darkMode == other.darkMode
                && nfcAvailable == other.nfcAvailable
                && nfcEnabled == other.nfcEnabled
                && mediaMuted == other.mediaMuted
                && powerSaveMode == other.powerSaveMode;
    }

    @Override
    public int hashCode() {
        // Folds every field with the usual multiply-by-31 step. Booleans add 1231 for true and
        // 1237 for false. Longs add (int)(v ^ (v >>> 32)); for example, a storageTotalBytes of
        // 5,000,000,000 contributes 705032705. Int overflow wraps silently, which is harmless for
        // a hash.
        int result = now.hashCode();
        result = 31 * result + batteryPercent;
        result = 31 * result + Boolean.hashCode(isCharging);
        result = 31 * result + Float.floatToIntBits(batteryTemperatureC);
        result = 31 * result + Long.hashCode(chargeTimeRemainingMillis);
        result = 31 * result + Boolean.hashCode(wifiEnabled);
        result = 31 * result + wifiSignalLevel;
        result = 31 * result + Boolean.hashCode(bluetoothEnabled);
        // bluetoothDevice is the only reference field guarded against null; now and ringerMode
        // throw NullPointerException here when null.
        result = 31 * result + (bluetoothDevice != null ? bluetoothDevice.hashCode() : 0);
        result = 31 * result + brightnessPercent;
        result = 31 * result + volumePercent;
        result = 31 * result + ringVolumePercent;
        result = 31 * result + alarmVolumePercent;
        result = 31 * result + notificationVolumePercent;
        result = 31 * result + Long.hashCode(storageUsedBytes);
        result = 31 * result + Long.hashCode(storageTotalBytes);
        result = 31 * result + Long.hashCode(memoryUsedBytes);
        result = 31 * result + Long.hashCode(memoryTotalBytes);
        // These three Build-derived fields are never null, so they are hashed without a guard.
        result = 31 * result + deviceModel.hashCode();
        result = 31 * result + deviceManufacturer.hashCode();
        result = 31 * result + androidRelease.hashCode();
        result = 31 * result + Long.hashCode(uptimeMillis);
        result = 31 * result + Boolean.hashCode(flashlightOn);
        result = 31 * result + stepsToday;
        result = 31 * result + Boolean.hashCode(airplaneMode);
        result = 31 * result + Boolean.hashCode(locationEnabled);
        result = 31 * result + Boolean.hashCode(mobileDataEnabled);
        result = 31 * result + Boolean.hashCode(cellularEnabled);
        result = 31 * result + Boolean.hashCode(autoRotate);
        result = 31 * result + ringerMode.hashCode();
        result = 31 * result + Long.hashCode(nextAlarmMillis);
        result = 31 * result + Boolean.hashCode(darkMode);
        result = 31 * result + Boolean.hashCode(nfcAvailable);
        result = 31 * result + Boolean.hashCode(nfcEnabled);
        result = 31 * result + Boolean.hashCode(mediaMuted);
        result = 31 * result + Boolean.hashCode(powerSaveMode);
        return result;
    }

    @Override
    public String toString() {
        // Values are printed raw in declaration order, so byte counts and millisecond times appear
        // unconverted and the temperature appears as a plain float.
        return "DeviceSnapshot("
                + "now=" + now
                + ", batteryPercent=" + batteryPercent
                + ", isCharging=" + isCharging
                + ", batteryTemperatureC=" + batteryTemperatureC
                + ", chargeTimeRemainingMillis=" + chargeTimeRemainingMillis
                + ", wifiEnabled=" + wifiEnabled
                + ", wifiSignalLevel=" + wifiSignalLevel
                + ", bluetoothEnabled=" + bluetoothEnabled
                + ", bluetoothDevice=" + bluetoothDevice
                + ", brightnessPercent=" + brightnessPercent
                + ", volumePercent=" + volumePercent
                + ", ringVolumePercent=" + ringVolumePercent
                + ", alarmVolumePercent=" + alarmVolumePercent
                + ", notificationVolumePercent=" + notificationVolumePercent
                + ", storageUsedBytes=" + storageUsedBytes
                + ", storageTotalBytes=" + storageTotalBytes
                + ", memoryUsedBytes=" + memoryUsedBytes
                + ", memoryTotalBytes=" + memoryTotalBytes
                + ", deviceModel=" + deviceModel
                + ", deviceManufacturer=" + deviceManufacturer
                + ", androidRelease=" + androidRelease
                + ", uptimeMillis=" + uptimeMillis
                + ", flashlightOn=" + flashlightOn
                + ", stepsToday=" + stepsToday
                + ", airplaneMode=" + airplaneMode
                + ", locationEnabled=" + locationEnabled
                + ", mobileDataEnabled=" + mobileDataEnabled
                + "" + cellularEnabled
                + ", autoRotate=" + autoRotate
                + ", ringerMode=" + ringerMode
                + ", nextAlarmMillis=" + nextAlarmMillis
                + ", darkMode=" + darkMode
                + ", nfcAvailable=" + nfcAvailable
                + ", nfcEnabled=" + nfcEnabled
                + ", mediaMuted=" + mediaMuted
                + ", powerSaveMode=" + powerSaveMode
                + ")";
    }
}
