/*
 * Holds the logger object given at construction, unchanged, in a final field.
 */
package unnamed;

/** The logger the non-personalised-ads choice is reported to. */
public final class ToStringValue {
    public final Object logger;

    public ToStringValue(Object logger) {
        this.logger = logger;
    }
}
