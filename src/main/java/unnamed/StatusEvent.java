/*
 * Builds a purchase_status analytics event and writes the code into its response_code parameter as
 * well as into the field.
 */
package unnamed;

/** A billing update that carried no purchases, with its response code. */
public final class StatusEvent extends AnalyticsEvent {
    public final int code;

    public StatusEvent(int code) {
        super("purchase_status");
        this.code = code;
        this.params.putInt("response_code", code);
    }
}
