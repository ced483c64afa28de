/*
 * Callback pair for a charging-state widget: new battery data arrives with each broadcast Intent,
 * and a theme change has it recolour itself.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/** A home widget showing the battery's charging state, told of each battery broadcast the launcher's receiver gets. */
public interface BatteryStateListener {
    void onBatteryState(Intent intent);

    /** The widget's colours taken again from the applied theme (the launcher's theme-changed broadcast). */
    void onThemeChanged(Context context);
}
