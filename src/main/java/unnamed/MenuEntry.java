/*
 * Plain row data for a card popup. The icon resource, action and label are fixed at construction.
 * The flags stay public and mutable so the menu builder can set them after creating the entry.
 * enabled and dismissOnClick start true, every other flag starts false, and iconDrawable starts
 * null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One row of a card popup menu (MenuHelper.buildMenu): icon (a resource, or a drawable drawn
 * untinted), label and the action a tap runs; optional divider above, danger colouring, check
 * mark, PRO badge, and whether it can be tapped.
 */
public final class MenuEntry {
    public final int iconRes;
    public final Runnable action;
    public final String label;
    public Drawable iconDrawable;
    public boolean dividerBefore;
    public boolean danger;
    public boolean checked;
    public boolean pro;
    public boolean enabled = true;
    /** The row turns a setting on or off; its check mark shows whether it is on. */
    public boolean toggle;
    /** The popup closes once the row's action ran (MenuHelper's popups always do). */
    public boolean dismissOnClick = true;

    public MenuEntry(int iconRes, Runnable action, String label) {
        this.iconRes = iconRes;
        this.action = action;
        this.label = label;
    }
}
