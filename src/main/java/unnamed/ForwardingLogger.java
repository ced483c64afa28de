/*
 * Passes each logEvent call straight to the owner's delegate, which is read again on every call.
 */
package unnamed;

public final class ForwardingLogger implements EventLogger {
    public final LoggerHost owner;

    public ForwardingLogger(LoggerHost host) {
        owner = host;
    }

    @Override
    public final void logEvent(String name, String value) {
        owner.delegate.logEvent(name, value);
    }
}
