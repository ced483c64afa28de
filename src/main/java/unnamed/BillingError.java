/*
 * Analytics event named billing_error; its params bundle carries the response code, which is also
 * kept as a field.
 */
package unnamed;

/** A billing flow that could not start, with the billing response code. */
public final class BillingError extends AnalyticsEvent {
    public final int responseCode;

    public BillingError(int responseCode) {
        super("billing_error");
        this.responseCode = responseCode;
        this.params.putInt("response_code", responseCode);
    }
}
