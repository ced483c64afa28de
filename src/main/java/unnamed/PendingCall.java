/*
 * Links a call still in progress to the object it was made for.
 */
package unnamed;

/** A call made for a session (owner) whose outcome is still to come. */
public final class PendingCall {
    public final Object owner;

    public PendingCall(Object owner) {
        this.owner = owner;
    }
}
