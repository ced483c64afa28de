package unnamed;

/** Stand-in for the Google Mobile Ads SDK's web view startup settings. */
public final class StartupInfo {
    public final String startupUrl;

    public StartupInfo(String startupUrl) {
        this.startupUrl = startupUrl;
    }
}
