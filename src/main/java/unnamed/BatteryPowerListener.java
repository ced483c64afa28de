/*
 * Callback pair for a power-source widget: each battery broadcast Intent carries the plug data it
 * shows, and theme changes recolour it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/** A home widget showing the battery's power source, told of each battery broadcast the launcher's receiver gets. */
public interface BatteryPowerListener {
    void onBatteryPower(Intent intent);

    /** The widget's colours taken again from the applied theme (the launcher's theme-changed broadcast). */
    void onThemeChanged(Context context);
}
