/*
 * One runnable with an untyped target, where kind picks both the cast applied to target and the
 * action taken on it.
 */
package unnamed;

/**
 * Kind 16: a banner whose format is switched off tells its listener that no ad was loaded. Kind 14:
 * a widget's resize frame (a View) is drawn again around the widget's new size.
 */
public final class IconsReadyRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public IconsReadyRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            // requestLayout measures the frame again at the widget's new size and invalidate
            // redraws it; target must be a View or the cast throws.
            case 14:
                ((android.view.View) target).requestLayout();
                ((android.view.View) target).invalidate();
                return;
            case 16:
                ((AdListener) target).onAdFailedToLoad(AdListener.ERROR_NO_FILL);
                return;
            default:
                // Any other kind fails fast with the offending value instead of silently doing
                // nothing.
                throw new IllegalStateException("kind " + kind);
        }
    }
}
