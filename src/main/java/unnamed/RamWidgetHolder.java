/*
 * Holds the RAM widget's views. update reads the system memory info and writes used memory (total
 * minus available) and total memory as GB text.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * The RAM widget (10005) on a home page: the memory in use and the device's total, in GB with
 * two decimals, read again whenever the launcher comes back or the booster has run.
 */
public final class RamWidgetHolder {
    public View view;
    public TextView usedRamText;
    public TextView totalRamText;

    public final void update(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no activity service the old texts stay as they were.
        if (activityManager == null) {
            return;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Used memory is total minus what the system reports as available.
        this.usedRamText.setText(formatGb(memoryInfo.totalMem - memoryInfo.availMem));
        this.totalRamText.setText(formatGb(memoryInfo.totalMem));
    }

    public static String formatGb(long bytes) {
        // Divides by 1024³ and formats in the default locale. For example, 8 589 934 592 bytes
        // shows as 8.00 GB, with a comma as the decimal mark in some locales.
        return String.format(Locale.getDefault(), "%.2f GB", bytes / (1024f * 1024f * 1024f));
    }
}
