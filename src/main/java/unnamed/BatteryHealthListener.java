package unnamed;

import android.content.Intent;

/** A home widget showing the battery's health, told of each battery broadcast the launcher's receiver gets. */
public interface BatteryHealthListener {
    void onBatteryHealth(Intent intent);
}
