/*
 * Gives window-insets stable insets and consume operations on top of the platform WindowInsets
 * held by the base class. Stable insets are built once from the platform values and cached until
 * setStableInsets replaces them.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatImpl21 extends WindowInsetsCompatImplBase {
    public InsetsCompat cachedStableInsets = null;

    public WindowInsetsCompatImpl21(uq5 windowInsetsCompat, WindowInsets insets) {
        super(windowInsetsCompat, insets);
    }

    @Override
    public final InsetsCompat getStableInsets() {
        // Built on first request only; later calls return the same object.
        if (cachedStableInsets == null) {
            InsetsCompat stable = InsetsCompat.of(
                platformInsets.getStableInsetLeft(), platformInsets.getStableInsetTop(),
                platformInsets.getStableInsetRight(), platformInsets.getStableInsetBottom());

            this.cachedStableInsets = stable;
        }

        return this.cachedStableInsets;
    }

    @Override
    public uq5 consumeSystemWindowInsets() {
        // Wraps the platform's consumed copy in a new wrapper and leaves this one unchanged.
        return uq5.h(null, platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public uq5 consumeStableInsets() {
        return uq5.h(null, platformInsets.consumeStableInsets());
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(InsetsCompat insets) {
        // Replaces the cached value, so getStableInsets returns it instead of reading the
        // platform.
        this.cachedStableInsets = insets;
    }
}
