package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Gives a view the wanted width and height once it has been laid out (its parent has settled), then
 * stops listening.
 */
public final class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final int width;
    public final int height;

    public LayoutSizeListener(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onGlobalLayout() {
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        if (params != null) {
            params.width = this.width;
            params.height = this.height;
            this.view.setLayoutParams(params);
        }
    }
}
