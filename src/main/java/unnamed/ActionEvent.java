/*
 * Named home_resumed for kind 14 and action otherwise; kind is also put into the event's
 * parameters.
 */
package unnamed;

/** An event the activity posts to EventDispatcher; kind 14 is the home screen coming back to the front. */
public final class ActionEvent extends AnalyticsEvent {
    public final byte kind;

    public ActionEvent(byte kind) {
        super(kind == 14 ? "home_resumed" : "action");
        this.kind = kind;
        this.params.putInt("kind", kind);
    }
}
