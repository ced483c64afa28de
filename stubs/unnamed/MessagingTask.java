package unnamed;

/**
 * Stand-in for the Firebase Messaging topic subscriber: its app, the client it sends through and
 * the token task its requests wait on (never completed here, so nothing is sent).
 */
public final class MessagingTask {
    public final FirebaseAppHandle appHandle;
    public final RequestSender networkClient = new RequestSender();
    public final TaskSource taskSource = new TaskSource();
    public final InstallationsClient installations = new InstallationsClient();

    public MessagingTask(FirebaseAppHandle appHandle) {
        this.appHandle = appHandle;
    }
}
