/*
 * Window-insets listener that replaces the view's padding with the system-bar insets on every
 * pass. It returns the insets unconsumed, so children still receive them.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Insets listener of the tour's root: pads it by the system bars so the pages and buttons stay
 * clear of them while the window is drawn edge to edge.
 */
public final class Logger implements OnApplyWindowInsetsListener {
    public final byte kind;

    public Logger(byte kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Replaces any earlier padding rather than adding to it, so repeated passes do not grow
        // it.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
