/*
 * One class serving two view hooks, told apart by kind: global layout passes refresh the status
 * bar style for kind 0, and layout changes recentre the app grid for kind 1. Each callback checks
 * the kind, so an instance registered on the other hook does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Layout passes of the home screen's views, by kind. 0 (every layout of the window, from the
 * file-manager container): the status bar icons follow whether the container is shown
 * (updateStatusBarStyle keeps them when nothing changed). 1 (the start menu's app list laid out
 * again): a new width centres a short row of apps again.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnLayoutChangeListener {
    public final MainActivity activity;
    public final byte kind;

    public LayoutListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        if (kind == 0) activity.updateStatusBarStyle();
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a width change recentres. A move where left and right both shift by 20 px keeps the
        // same width and skips it.
        if (kind == 1 && right - left != oldRight - oldLeft) activity.centerAppGrid();
    }
}
