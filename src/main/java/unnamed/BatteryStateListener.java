package unnamed;

import android.content.Intent;

/** A home widget showing the battery's charging state, told of each battery broadcast the launcher's receiver gets. */
public interface BatteryStateListener {
    void onBatteryState(Intent intent);
}
