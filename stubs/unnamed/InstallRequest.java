package unnamed;

/** Stand-in for the Firebase Messaging subscription request: who subscribes, to what, with which token. */
public final class InstallRequest {
    public final String installationId;
    public final String appId;
    public final String projectId;
    public final String senderId;
    public final String token;

    public InstallRequest(String installationId, String appId, String projectId, String senderId, String token) {
        this.installationId = installationId;
        this.appId = appId;
        this.projectId = projectId;
        this.senderId = senderId;
        this.token = token;
    }
}
