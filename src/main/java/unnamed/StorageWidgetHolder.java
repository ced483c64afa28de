/*
 * Reads the data partition's size with StatFs each time update runs and writes the used and total
 * sizes, formatted by RamWidgetHolder.formatGb, into the widget's two text views; view must be set
 * first.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * The storage widget (10003) on a home page: the internal storage in use and its size, in GB with
 * two decimals, read again whenever the launcher comes back.
 */
public final class StorageWidgetHolder {
    public View view;

    public final void update() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long total = stat.getBlockCountLong() * blockSize;
        // Used counts every block not available to the app, so blocks reserved for the system
        // count as used.
        long used = (stat.getBlockCountLong() - stat.getAvailableBlocksLong()) * blockSize;
        ((TextView) this.view.findViewById(R.id.tv_usedStorage)).setText(RamWidgetHolder.formatGb(used));
        ((TextView) this.view.findViewById(R.id.tv_totalStorage)).setText(RamWidgetHolder.formatGb(total));
    }
}
