/*
 * Tracks a window's menu panels and action mode, keeping an Android 13+ back callback registered
 * exactly while either is showing. closePanel removes a panel's view through the window manager
 * and may report the close through dispatchPanelClosed, which must run while the panel still
 * counts as open. The back callback finishes the action mode or closes the open panels, then
 * checks again whether it is still needed.
 */
package unnamed;

import android.os.Build;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * An activity's menu panels (the AppCompat delegate's panel part): each open panel is a decor view
 * added to the window; closing one removes it and, when asked, tells the window callback.
 */
public final class AppDelegate {
    public final Window window;
    public PanelFeatureState[] panels;
    public boolean menuEnabled = true;
    /**
     * Once this is set, panel closes are no longer reported to the window callback.
     */
    public boolean destroyed;
    /** The action mode shown over the window, its bar, the popup it sits in (if any) and the bar's fade. */
    public androidx.appcompat.view.ActionMode actionMode;
    public ActionBarContextView modeView;
    public android.widget.PopupWindow modePopup;
    public Runnable showModePopup;
    public ViewPropertyAnimatorCompat fadeAnimation;
    /** The content root inside the decor, whose insets are asked again when the mode bar goes. */
    public ViewGroup subDecor;
    /**
     * Holds the registered back callback, typed as Object and cast only on the API 33 path; it is
     * null when none is registered.
     */
    private Object backCallback;

    public AppDelegate(Window window) {
        this.window = window;
    }

    /**
     * Back closes an open action mode or menu panel first: on Android 13 and later a back callback is
     * kept on the window while there is one of them, and taken off when there is none.
     */
    public final void refreshBackCallback() {
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }
        boolean wanted = actionMode != null;
        if (panels != null) {
            for (PanelFeatureState panel : panels) {
                if (panel != null && panel.isOpen) {
                    wanted = true;
                }
            }
        }
        android.window.OnBackInvokedDispatcher dispatcher = window.getDecorView().findOnBackInvokedDispatcher();
        if (dispatcher == null) {
            return;
        }
        // A callback is registered only when none is held, so repeated refreshes never stack
        // duplicate callbacks.
        if (wanted && backCallback == null) {
            android.window.OnBackInvokedCallback callback = () -> {
                // An open action mode takes the back press on its own; panels stay open until a
                // later press.
                if (actionMode != null) {
                    actionMode.finish();
                    return;
                }
                if (panels != null) {
                    for (PanelFeatureState panel : panels) {
                        if (panel != null && panel.isOpen) {
                            closePanel(panel, true);
                        }
                    }
                }
                // The check runs again after closing, so the callback unregisters itself once
                // nothing is open.
                refreshBackCallback();
            };
            // Overlay priority places this callback ahead of the window's default back handling.
            dispatcher.registerOnBackInvokedCallback(android.window.OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
            backCallback = callback;
        } else if (!wanted && backCallback != null) {
            dispatcher.unregisterOnBackInvokedCallback((android.window.OnBackInvokedCallback) backCallback);
            backCallback = null;
        }
    }

    /** The window callback hears that the panel's menu closed, unless the activity is gone. */
    public final void dispatchPanelClosed(int featureId, PanelFeatureState panel, Menu menu) {
        // When the caller passes no menu, the panel's own menu is used.
        if (menu == null && panel != null) {
            menu = panel.menu;
        }
        // A panel that is already closed is not reported again.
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
        // Only feature 0 is reported, and this happens before isOpen is cleared below, because
        // dispatchPanelClosed ignores a closed panel.
        if (doCallback && panel.featureId == 0) {
            dispatchPanelClosed(panel.featureId, panel, null);
        }
        WindowManager windowManager = (WindowManager) window.getContext().getSystemService("window");
        // The view is removed only for an open panel that has one, so closing the same panel twice
        // does not remove it twice.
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
