/*
 * Subscriber that only passes its message to SubscriberBase, adding nothing.
 */
package unnamed;

public final class WrappedSubscriber extends SubscriberBase {
    public WrappedSubscriber(GeneratedMessageBase message) {
        super(message);
    }
}
