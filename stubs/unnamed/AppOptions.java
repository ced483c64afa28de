package unnamed;

/** Stand-in for FirebaseOptions: the project's ids (empty: there is no Firebase project here). */
public final class AppOptions {
    public final String projectId;
    public final String appId;
    public final String apiKey;
    public final String gcmSenderId;

    /**
     * Nothing is checked here, while FirebaseOptions refuses an empty application id.
     */
    public AppOptions(String projectId, String appId) {
        this.projectId = projectId;
        this.appId = appId;
        this.apiKey = "";
        this.gcmSenderId = "";
    }
}
