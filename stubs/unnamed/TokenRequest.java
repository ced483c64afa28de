package unnamed;

/** Stand-in for the Firebase Messaging token request: sender, app, key, installation and its token. */
public final class TokenRequest {
    public final String senderId;
    public final String appId;
    public final String apiKey;
    public final String installationId;
    public final String token;

    public TokenRequest(String senderId, String appId, String apiKey, String installationId, String token) {
        this.senderId = senderId;
        this.appId = appId;
        this.apiKey = apiKey;
        this.installationId = installationId;
        this.token = token;
    }
}
