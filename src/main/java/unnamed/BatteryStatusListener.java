/*
 * One-method hook that the refresh-icons broadcast calls so the widget held in dialogHelper
 * recolours from the current theme.
 */
package unnamed;

import android.content.Context;

/**
 * A battery widget the launcher keeps in its own MainActivity field (dialogHelper) rather than only in
 * listenerRegistry: the refresh-icons broadcast (ActionTask3 kind 26) has it take its colours
 * again from the applied theme.
 */
public interface BatteryStatusListener {
    void refresh(Context context);
}
