/*
 * The constructor names the analytics event and stores the kind byte as an int parameter.
 */
package unnamed;

/** The billing flow closed by the user (response code 1); kind 15 is the purchase sheet. */
public final class DismissEvent extends AnalyticsEvent {
    public DismissEvent(byte kind) {
        super("purchase_dismissed");
        this.params.putInt("kind", kind);
    }
}
