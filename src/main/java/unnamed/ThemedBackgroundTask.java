/*
 * Applies an optional fill colour and an opacity to a view's existing background when posted. One
 * constructor gives full opacity with a kind; the other gives a chosen opacity with kind 0.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * A folder window's panel takes its theme colour once laid out (ActionCallbackHolder.showFolderPopup):
 * the colour (the light or dark theme's, uiStyle 1 or 2) fills its background when one is given, and
 * the background is drawn at the given opacity (fully when no static blur shows through).
 */
public final class ThemedBackgroundTask implements Runnable {
    public final View view;
    public final float alpha;
    public final int uiStyle;
    public final Integer color;
    public final byte kind;

    public ThemedBackgroundTask(View view, int uiStyle, Integer color, byte kind) {
        this.view = view;
        this.alpha = 1f;
        this.uiStyle = uiStyle;
        this.color = color;
        this.kind = kind;
    }

    public ThemedBackgroundTask(View view, float alpha, int uiStyle, Integer color) {
        this.view = view;
        this.alpha = alpha;
        this.uiStyle = uiStyle;
        this.color = color;
        this.kind = 0;
    }

    @Override
    public final void run() {
        Drawable background = view.getBackground();
        if (color != null) {
            // A GradientDrawable keeps its shape, such as rounded corners, and only its fill
            // changes; any other background is replaced by a plain colour.
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(color);
            } else {
                view.setBackgroundColor(color);
            }
            // Read again because setBackgroundColor may have put a new drawable on the view.
            background = view.getBackground();
        }
        if (background != null) {
            // mutate keeps the change off other views that share the same drawable state. An alpha
            // of 0.85 gives round(216.75) = 217.
            background.mutate().setAlpha(Math.round(alpha * 255));
        }
    }
}
