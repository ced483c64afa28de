/*
 * Builds a bundle holding the applied item's type and id, and passes it to Analytics.logEvent
 * under the event name store_item_applied.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** Usage events of the store: an item of a store page (Wallpapers, Theme, ...) was applied. */
public final class AppUtils {

    public static void logItemEvent(Context context, String type, String id) {
        Bundle params = new Bundle();
        params.putString("item_type", type);
        params.putString("item_id", id);
        Analytics.logEvent("store_item_applied", params);
    }
}
