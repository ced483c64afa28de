/*
 * Builds one gauge view showing storage or RAM use and fills it in update. The constructor fills
 * it at once and again each time the view is attached to a window, so the numbers are current
 * whenever it appears. Detaching does nothing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * The material storage (10009, kind 0) and RAM (10010, kind 1) widgets: the share in use in
 * percent with its bar, and used of total in GB, read again each time the widget comes on the window.
 */
public final class MaterialGaugeWidget {
    public final View view;
    public final byte kind;

    public MaterialGaugeWidget(Context context, byte kind) {
        this.kind = kind;
        this.view = LayoutInflater.from(context).inflate(R.layout.material_gauge_widget, null, false);
        ((TextView) this.view.findViewById(R.id.tv_title)).setText(kind == 0 ? R.string.material_storage_title : R.string.material_ram_title);
        update(context);
        this.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                update(v.getContext());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public final void update(Context context) {
        long total;
        long used;
        if (this.kind == 0) {
            // Storage is measured on the data partition.
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            total = stat.getTotalBytes();
            used = total - stat.getAvailableBytes();
        } else {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Without the ActivityManager service the view keeps its last values.
            if (activityManager == null) {
                return;
            }
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            total = memoryInfo.totalMem;
            used = memoryInfo.totalMem - memoryInfo.availMem;
        }
        // Example: 3 GB used of 8 GB gives 300 / 8 = 37, since integer division drops the .5; a
        // total of 0 gives 0 instead of dividing by zero.
        int percent = total > 0 ? (int) (used * 100 / total) : 0;
        ((TextView) this.view.findViewById(R.id.tv_value)).setText(percent + "%");
        ((ProgressBar) this.view.findViewById(R.id.pb_value)).setProgress(percent);
        ((TextView) this.view.findViewById(R.id.tv_detail)).setText(RamWidgetHolder.formatGb(used) + " / " + RamWidgetHolder.formatGb(total));
    }
}
