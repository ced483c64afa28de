/*
 * Applies the system bar insets as the view's padding each time insets are dispatched.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Pads the view by the system bars, for screens drawn edge to edge behind them.
 */
public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returned unchanged, so child views still receive the same insets.
        return insets;
    }
}
