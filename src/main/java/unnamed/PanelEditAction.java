/*
 * A click and long-click listener whose click behaviour is chosen by action. The edit-mode
 * switches go straight to the activity. Reset and Add change the activity's PanelController and
 * then re-apply its currentLayout, so the screen matches what was saved. Add builds a popup from
 * activity.panelTiles and uses each entry's position as the menu item's id.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.panel.PanelTileView;

/**
 * The control center's edit controls: 0 enters edit mode (the edit button, or a long press on a
 * module), 1 leaves it (Done), 2 puts back the default layout (Reset), 3 opens the list of
 * removed modules and shows the one picked again (Add).
 */
public final class PanelEditAction implements View.OnClickListener, View.OnLongClickListener {
    public final MainActivity activity;
    public final byte action;

    public PanelEditAction(MainActivity activity, byte action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View view) {
        // A long press enters edit mode whatever action the listener was made with.
        this.activity.setEditMode(true);
        return true;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.setEditMode(true);
                return;
            case 1:
                activity.setEditMode(false);
                return;
            case 2:
                activity.panelController.reset();
                // reset has already saved. Applying currentLayout redraws the panel from a copy of
                // the new lists.
                activity.applyPanelItems(activity.panelController.currentLayout());
                return;
            case 3: {
                PopupMenu menu = new PopupMenu(activity, view);
                for (int i = 0; i < activity.panelTiles.size(); i++) {
                    // A tile's index is used as both its menu id and its order, and the click
                    // handler reads the id back to find the key.
                    menu.getMenu().add(0, i, i, moduleName((String) activity.panelTiles.get(i)));
                }
                menu.setOnMenuItemClickListener(item -> {
                    String key = (String) activity.panelTiles.get(item.getItemId());
                    // add refuses any key not in removed, so picking a module that is already
                    // shown changes nothing.
                    if (activity.panelController.add(key)) {
                        activity.applyPanelItems(activity.panelController.currentLayout());
                    }
                    return true;
                });
                menu.show();
                return;
            }
            default:
                return;
        }
    }

    /**
     * A removed module is listed by what its view tells accessibility: its description, else its
     * title, else its key.
     */
    public final String moduleName(String key) {
        // The left grid is searched first, then the main panel grid. A key found in neither falls
        // through to the key itself.
        View view = (View) this.activity.leftGridView.itemViews.get(key);
        if (view == null) {
            view = (View) this.activity.panelGridView.itemViews.get(key);
        }
        if (view != null && view.getContentDescription() != null) {
            return view.getContentDescription().toString();
        }
        if (view instanceof PanelTileView && ((PanelTileView) view).titleView != null) {
            TextView title = ((PanelTileView) view).titleView;
            return title.getText().toString();
        }
        return key;
    }
}
