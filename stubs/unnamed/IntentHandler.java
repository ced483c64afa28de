package unnamed;

/** Stand-in for the Firebase Messaging completion listener that handles a message intent. */
public interface IntentHandler {
    void handleIntent(PendingTask task);
}
