package unnamed;

import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * An activity's menu panels (the AppCompat delegate's panel part): each open panel is a decor view
 * added to the window; closing one removes it and, when asked, tells the window callback.
 */
public final class AppDelegate {
    public final Window window;
    public PanelFeatureState[] panels;
    public boolean menuEnabled = true;
    public boolean destroyed;

    public AppDelegate(Window window) {
        this.window = window;
    }

    /** The window callback hears that the panel's menu closed, unless the activity is gone. */
    public final void dispatchPanelClosed(int featureId, PanelFeatureState panel, Menu menu) {
        if (menu == null && panel != null) {
            menu = panel.menu;
        }
        if (panel != null && !panel.isOpen) {
            return;
        }
        Window.Callback callback = window.getCallback();
        if (callback != null && !destroyed) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    /** Takes the panel's view off the window; doCallback tells the window callback too. */
    public final void closePanel(PanelFeatureState panel, boolean doCallback) {
        if (doCallback && panel.featureId == 0) {
            dispatchPanelClosed(panel.featureId, panel, null);
        }
        WindowManager windowManager = (WindowManager) window.getContext().getSystemService("window");
        if (windowManager != null && panel.isOpen && panel.decorView != null) {
            windowManager.removeView(panel.decorView);
        }
        panel.isOpen = false;
    }

    /** One menu panel: its feature id, menu and the view shown for it. */
    public static final class PanelFeatureState {
        public final int featureId;
        public MenuBuilder menu;
        public ViewGroup decorView;
        public boolean isOpen;

        public PanelFeatureState(int featureId) {
            this.featureId = featureId;
        }
    }
}
