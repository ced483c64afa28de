package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for a native ad place in the widget picker (Google Mobile Ads). With no ad loaded the
 * container stays hidden.
 */
public final class AdSlot {

    public final NativeAdLoader loader;
    public final ViewGroup container;

    public AdSlot(NativeAdLoader loader, ViewGroup container) {
        this.loader = loader;
        this.container = container;
    }

    public final void bind() {
        if (container != null) container.setVisibility(View.GONE);
    }
}
