package unnamed;

/** Stand-in for a Firebase Installations auth token result. */
public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
