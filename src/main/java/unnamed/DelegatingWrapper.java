/*
 * Wraps a GeneratedMessageBase, passing it unchanged to the MessageWrapperBase constructor.
 */
package unnamed;

public final class DelegatingWrapper extends MessageWrapperBase {
    public DelegatingWrapper(GeneratedMessageBase message) {
        super(message);
    }
}
