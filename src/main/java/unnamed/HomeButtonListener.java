/*
 * One listener class serves all five taskbar buttons; kind picks the action, and task.second
 * supplies the MainActivity it acts on. Each click first plays the activity's fade animation on
 * the tapped button, when one is loaded.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * The taskbar buttons wired by the start-up task (MultiTask 10), by kind. 0 (start): the start
 * menu opens, or closes when it is open; an open control centre closes first. 1 (folder): the
 * file manager opens (behind its PIN when set), or shows/hides once it is open. 2 (task view): the
 * next desktop page. 3 (notifications): the status bar's notification shade. 4 (control centre): the
 * control centre opens, or closes when it is open.
 */
public final class HomeButtonListener implements View.OnClickListener {
    public final MultiTask task;
    public final byte kind;

    public HomeButtonListener(MultiTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = (MainActivity) task.second;
        if (activity.fadeAnimation != null) {
            view.startAnimation(activity.fadeAnimation);
        }
        switch (kind) {
            case 0:
                // The open panel is checked before anything else, and closing it ends the click.
                if (activity.dragDismissLayout.getVisibility() == View.VISIBLE) {
                    activity.hidePanelAnimated();
                    return;
                }
                if (activity.dismissLayout != null && activity.dismissLayout.getVisibility() == View.VISIBLE) {
                    // Resetting does not return, so the drawer still opens after the control
                    // centre closes.
                    activity.resetButtonState();
                }
                activity.openAppDrawer();
                return;
            case 1:
                // Opens the file manager (behind its PIN when one is set), or toggles it once open.
                activity.handleBackPress();
                return;
            case 2: {
                // Task view: the desktops in turn, the first again after the last.
                androidx.viewpager.widget.PagerAdapter pages = activity.viewPager.getAdapter();
                // No adapter counts as no pages; with one page or none, nothing moves.
                int count = pages == null ? 0 : pages.getCount();
                if (count > 1) {
                    // Example: with 3 pages and page 2 showing, (2 + 1) % 3 goes back to page 0,
                    // animated.
                    activity.viewPager.setCurrentItem((activity.viewPager.getCurrentItem() + 1) % count, true);
                }
                return;
            }
            case 3: {
                // Notifications: the status bar's notification shade pulled down, as the "Expand
                // status bar" gesture does.
                LaunchContext statusBar = new LaunchContext(activity, null);
                try {
                    // The set method is tried first and the get method only when the set method is
                    // missing; without the service or either method, the click does nothing.
                    if (statusBar.statusBarService != null && statusBar.setMethod != null) {
                        ((java.lang.reflect.Method) statusBar.setMethod).invoke(statusBar.statusBarService);
                    } else if (statusBar.statusBarService != null && statusBar.getMethod != null) {
                        ((java.lang.reflect.Method) statusBar.getMethod).invoke(statusBar.statusBarService);
                    }
                } catch (Exception e) {
                    // Any failure of the reflective call is logged, and the click is otherwise
                    // ignored.
                    Log2.logException("MainActivity", e);
                }
                return;
            }
            case 4:
                // The same visibility check as in kind 0 makes this button a toggle.
                if (activity.dismissLayout != null && activity.dismissLayout.getVisibility() == View.VISIBLE) {
                    activity.resetButtonState();
                } else {
                    activity.openControlCenter();
                }
                return;
        }
    }
}
