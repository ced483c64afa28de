/*
 * Routes a tap to the weather page's callback by kind: kind 0 asks for a place, and any other kind
 * asks for a fresh fetch.
 */
package unnamed;

import android.view.View;

/**
 * Taps on the weather page without weather: kind 0 the "tap to set" button asks the page's
 * callback for a place, kind 1 the header around it asks for the weather again.
 */
public final class WeatherClickListener implements View.OnClickListener {
    public final WeatherPanel panel;
    public final byte kind;

    public WeatherClickListener(WeatherPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        WeatherCallback callback = this.panel.callback;
        // With no callback set on the page, the tap is ignored.
        if (callback == null) {
            return;
        }
        if (this.kind == 0) {
            callback.onSetLocation();
        } else {
            callback.onRefresh();
        }
    }
}
