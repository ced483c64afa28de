package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

import desktop.CustomViews.DragDismissLayout;

/**
 * The start menu pulled down far enough, or flung down: it slides away (hidePanelAnimated).
 */
public final class DismissListener implements DragDismissLayout.OnDragDismissListener {
    public final MainActivity activity;

    public DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDragDismiss() {
        activity.hidePanelAnimated();
    }
}
