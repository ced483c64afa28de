/*
 * Names an analytics event by kind and stores the kind as its "kind" parameter.
 */
package unnamed;

/** An activity result event; kind 16 is a request the user backed out of. */
public final class BusEvent extends AnalyticsEvent {
    public BusEvent(byte kind) {
        super(kind == 16 ? "request_cancelled" : "activity_result");
        this.params.putInt("kind", kind);
    }
}
