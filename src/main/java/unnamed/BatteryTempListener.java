package unnamed;

import android.content.Intent;

/** A home widget showing the battery's temperature, told of each battery broadcast the launcher's receiver gets. */
public interface BatteryTempListener {
    void onBatteryTemp(Intent intent);
}
