/*
 * An analytics event named begin_checkout that carries the product id as item_id and kind as an
 * integer.
 */
package unnamed;

/** A billing flow started for the product; kind 2 is the activity's purchase button. */
public final class PurchaseSuccess extends AnalyticsEvent {
    public PurchaseSuccess(String productId, byte kind) {
        super("begin_checkout");
        this.params.putString("item_id", productId);
        this.params.putInt("kind", kind);
    }
}
