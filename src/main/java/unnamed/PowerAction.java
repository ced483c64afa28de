/*
 * start only asks the MainActivity to hide its panel with an animation; it does not open any menu
 * itself.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** After the power menu is asked for, the control centre closes so the system menu shows on its own. */
public final class PowerAction {
    public final MainActivity activity;

    public PowerAction(MainActivity activity) {
        this.activity = activity;
    }

    public final void start() {
        this.activity.hidePanelAnimated();
    }
}
