/*
 * Maps the action codes of a module's edit menu onto PanelController: 0 removes, 1 resizes, 2
 * turns, 3 and 4 move the module one step earlier or later. Each controller call reports whether
 * the saved layout changed, and only then is the new layout pushed to the activity for display.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.panel.PanelGridView;

/**
 * Carries out the action picked in a control-center module's edit menu (remove, resize, turn,
 * move earlier, move later) on the saved layout, and shows the new layout when it changed.
 */
public final class PanelListener implements PanelGridView.OnModuleActionListener {
    public final MainActivity activity;

    public PanelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onModuleAction(String moduleId, int action) {
        // Read again on every action, so the controller the activity holds at that moment is the
        // one used.
        PanelController controller = this.activity.panelController;
        boolean changed;
        switch (action) {
            case 0:
                changed = controller.remove(moduleId);
                break;
            case 1:
                changed = controller.resize(moduleId);
                break;
            case 2:
                changed = controller.turn(moduleId);
                break;
            case 3:
                changed = controller.move(moduleId, -1);
                break;
            case 4:
                changed = controller.move(moduleId, 1);
                break;
            // An unknown action code changes nothing and causes no redraw.
            default:
                changed = false;
                break;
        }
        if (changed) {
            this.activity.applyPanelItems(controller.currentLayout());
        }
    }
}
