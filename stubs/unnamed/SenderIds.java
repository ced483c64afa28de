package unnamed;

/** Stand-in for Firebase Messaging's Metadata.getDefaultSenderId: the project's sender number. */
public final class SenderIds {
    private SenderIds() {
    }

    public static String forApp(FirebaseAppHandle app) {
        // Null when unset; the real method then reads the number from the app id.
        return app.options.gcmSenderId;
    }
}
