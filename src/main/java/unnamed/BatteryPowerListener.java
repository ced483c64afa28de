package unnamed;

import android.content.Intent;

/** A home widget showing the battery's power source, told of each battery broadcast the launcher's receiver gets. */
public interface BatteryPowerListener {
    void onBatteryPower(Intent intent);
}
