/*
 * Carries an event name and a parameter bundle. The product constructor names the event by kind
 * and stores the product under item_id.
 */
package unnamed;

import android.os.Bundle;

/**
 * One analytics event: its name and parameters, as Analytics logs it. Kind 1 is a completed
 * purchase of the product.
 */
public class AnalyticsEvent {
    public final String name;
    public final Bundle params = new Bundle();

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public AnalyticsEvent(String product, byte kind) {
        // Any kind other than 1 gives the generic name product_event.
        this(kind == 1 ? "purchase" : "product_event");
        this.params.putString("item_id", product);
    }
}
