/*
 * Hides the banner's container when its ad fails to load.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/** The file browser's banner (kind 1): a banner that failed to load leaves no empty place behind. */
public final class BannerAdListener extends AdListener {
    public final LinearLayout container;
    public final byte kind;

    public BannerAdListener(LinearLayout container, byte kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE rather than INVISIBLE, so the layout takes back the banner's height instead of
        // keeping a blank strip.
        container.setVisibility(View.GONE);
    }
}
