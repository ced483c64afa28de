/*
 * The widget reads its charge level from the extras of each Intent.
 */
package unnamed;

import android.content.Intent;

/** A home widget showing the battery's charge level, told of each battery broadcast the launcher's receiver gets. */
public interface BatteryLevelListener {
    void onBatteryLevel(Intent intent);
}
