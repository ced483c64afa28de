/*
 * Each setter branches on whether window is set. With a window, it changes bits in the decor
 * view's system UI flags by reading the current flags and writing them back. Without one, it calls
 * setSystemBarsAppearance or setSystemBarsBehavior on the controller. clearSystemUiFlag reads
 * window without a null check, so it is called only from the window branches. applyInsets is
 * static and uses neither field.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Sets bar appearance through the decor view's system UI flags when a window is held, and through
 * the insets controller otherwise (the system-bar controller of API 30 and later).
 */
public class WindowInsetsHelper {
    /**
     * Taken from the window in the constructor, which therefore needs a non-null window.
     */
    public final WindowInsetsController insetsController;
    public final Window window;

    public WindowInsetsHelper(Window window, WindowCallback windowCallback) {
        this.insetsController = window.getInsetsController();
        this.window = window;
    }

    public final void hideBars() {
        // Always goes through the controller, whether or not a window is held.
        this.insetsController.hide(519);
    }

    public boolean isVisible() {
        // Returns true when bit 8192 is set in the decor view's flags; without a window, it
        // returns true when bit 8 is set in the controller's appearance.
        boolean z;
        Window window = this.window;
        if (window != null) {
            if ((window.getDecorView().getSystemUiVisibility() & 8192) != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
        // A mask of 0 changes no appearance bits before the read below.
        this.insetsController.setSystemBarsAppearance(0, 0);
        if ((this.insetsController.getSystemBarsAppearance() & 8) != 0) {
            return true;
        }
        return false;
    }

    public void setLightNavigationBar(boolean z) {
        Window window = this.window;
        if (window != null) {
            if (z) {
                View decorView = this.window.getDecorView();
                // OR keeps every other flag, so flags 0x400 become 0x410.
                decorView.setSystemUiVisibility(16 | decorView.getSystemUiVisibility());
                return;
            } else {
                clearSystemUiFlag(16);
                return;
            }
        }
        WindowInsetsController windowInsetsController = this.insetsController;
        if (z) {
            // setSystemBarsAppearance changes only the bits in its mask argument: (16, 16) sets
            // bit 16 and (0, 16) clears it, leaving the other bits as they were.
            windowInsetsController.setSystemBarsAppearance(16, 16);
        } else {
            windowInsetsController.setSystemBarsAppearance(0, 16);
        }
    }

    public void setLightStatusBar(boolean z) {
        Window window = this.window;
        if (window != null) {
            if (z) {
                View decorView = this.window.getDecorView();
                decorView.setSystemUiVisibility(8192 | decorView.getSystemUiVisibility());
                return;
            } else {
                clearSystemUiFlag(8192);
                return;
            }
        }
        WindowInsetsController windowInsetsController = this.insetsController;
        if (z) {
            windowInsetsController.setSystemBarsAppearance(8, 8);
        } else {
            windowInsetsController.setSystemBarsAppearance(0, 8);
        }
    }

    public void setImmersiveMode() {
        Window window = this.window;
        if (window != null) {
            // Stores 2 under a fixed tag key on the decor view, then swaps flag 2048 for 4096, so
            // flags 0x800 become 0x1000.
            window.getDecorView().setTag(356039078, 2);
            clearSystemUiFlag(2048);
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 4096);
            return;
        }
        // The controller path only sets the bar behavior to 2 and changes no flags.
        this.insetsController.setSystemBarsBehavior(2);
    }

    public final void clearSystemUiFlag(int i) {
        // AND with the complement clears only the bits in i: flags 0x2010 with i = 16 become
        // 0x2000.
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~i));
    }

    /**
     * A panel opening over the home screen takes the bar style it needs: after the delay (its
     * opening animation) the status and navigation bars turn light or dark on its window.
     */
    public static void applyInsets(View panel, int delayMs, boolean lightBars) {
        // Runs after delayMs through the panel's message queue and gives both bars the same value;
        // when no controller is returned, nothing changes.
        panel.postDelayed(() -> {
            androidx.core.view.WindowInsetsControllerCompat controller = androidx.core.view.ViewCompat.getWindowInsetsController(panel);
            if (controller != null) {
                controller.setAppearanceLightStatusBars(lightBars);
                controller.setAppearanceLightNavigationBars(lightBars);
            }
        }, delayMs);
    }
}
