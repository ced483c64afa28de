/*
 * Routes a tab tap by kind, casting owner to the screen type that the kind implies.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.activity.ThemesNewActivity;

/**
 * A tap on a tab of a tabbed screen, by kind: 0 the store's bottom tabs (ThemesNewActivity) turn
 * its pager to the tab's page; 2 the widget picker's tabs select the tab.
 */
public final class TabClickListener implements View.OnClickListener {
    public final Object owner;
    public final int position;
    public final byte kind;

    public TabClickListener(Object owner, int position, byte kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 has its own case; every other kind, 2 included, falls to default, so owner must
        // be a WidgetPickerDialog there or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                // The pager's listener then marks the tab and sets the title and button.
                ((ThemesNewActivity) owner).viewPager.setCurrentItem(position);
                return;
            default:
                ((WidgetPickerDialog) owner).selectTab(position);
                return;
        }
    }
}
