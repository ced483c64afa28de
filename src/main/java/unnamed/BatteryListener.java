/*
 * Inflates the battery widget and fills its percentage text and bar from battery Intents. The
 * constructor shows the current state at once from the sticky broadcast. It then registers the
 * widget with MainActivity's listenerRegistry, so later broadcasts can reach onBatteryChanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The battery widget (10002) on a home page: the charge in percent with its bar, shown from the
 * last battery broadcast when made and again on each one the launcher's receiver passes on.
 */
public final class BatteryListener {
    public final View view;

    public BatteryListener(Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.battery_widget, null, false);
        // With a null receiver nothing is registered; the call only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if none was sent.
        Intent sticky = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            onBatteryChanged(sticky);
        }
        // Outside MainActivity the widget shows only this first reading.
        if (context instanceof MainActivity) ((MainActivity) context).listenerRegistry.register(this.view, this);
    }

    public final void onBatteryChanged(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Missing extras leave the last shown value. A non-positive scale would give no usable
        // percentage.
        if (level < 0 || scale <= 0) {
            return;
        }
        // Scales the reading to a percentage and rounds it; level 57 on scale 200 gives 28.5,
        // shown as 29%.
        int percent = Math.round(level * 100f / scale);
        ((TextView) this.view.findViewById(R.id.tv_battery_level)).setText(percent + "%");
        ((ProgressBar) this.view.findViewById(R.id.pb_battery)).setProgress(percent);
    }
}
