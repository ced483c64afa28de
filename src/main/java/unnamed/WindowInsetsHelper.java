package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Sets bar appearance through the decor view's system UI flags when a window is held, and through
 * the insets controller otherwise.
 */
public class WindowInsetsHelper extends py7 {
    public final WindowInsetsController insetsController;
    public final Window window;

    public WindowInsetsHelper(Window window, WindowCallback windowCallback) {
        // The window must be non-null, since getInsetsController is called on it here.
        this.insetsController = window.getInsetsController();
        this.window = window;
    }

    @Override // unnamed.py7
    public final void hideBars() {
        this.insetsController.hide(519);
    }

    @Override // unnamed.py7
    public boolean isVisible() {
        boolean z;
        Window window = this.window;
        if (window != null) {
            // Tests the same bit that setLightStatusBar sets on the decor view.
            if ((window.getDecorView().getSystemUiVisibility() & 8192) != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
        this.insetsController.setSystemBarsAppearance(0, 0);
        if ((this.insetsController.getSystemBarsAppearance() & 8) != 0) {
            return true;
        }
        return false;
    }

    @Override // unnamed.py7
    public void setLightNavigationBar(boolean z) {
        Window window = this.window;
        if (window != null) {
            if (z) {
                View decorView = this.window.getDecorView();
                // The flag is added with OR, so the other system UI flags on the decor view keep
                // their values.
                decorView.setSystemUiVisibility(16 | decorView.getSystemUiVisibility());
                return;
            } else {
                clearSystemUiFlag(16);
                return;
            }
        }
        WindowInsetsController windowInsetsController = this.insetsController;
        if (z) {
            // The second argument is the mask, so only that appearance bit changes. Passing 0 as
            // the value clears it.
            windowInsetsController.setSystemBarsAppearance(16, 16);
        } else {
            windowInsetsController.setSystemBarsAppearance(0, 16);
        }
    }

    @Override // unnamed.py7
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

    @Override // unnamed.py7
    public void setImmersiveMode() {
        Window window = this.window;
        if (window != null) {
            window.getDecorView().setTag(356039078, 2);
            clearSystemUiFlag(2048);
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 4096);
            return;
        }
        this.insetsController.setSystemBarsBehavior(2);
    }

    /**
     * Clears only the given bits and keeps all others. This requires a non-null window.
     */
    public final void clearSystemUiFlag(int i) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~i));
    }
}
