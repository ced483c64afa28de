package unnamed;

/** Stand-in for the Google Mobile Ads SDK's web view startup settings: the page it starts from and the script it runs there. */
public final class StartupInfo {
    public final String startupUrl;
    public final String javascript;

    public StartupInfo(String startupUrl) {
        this(startupUrl, null);
    }

    public StartupInfo(String startupUrl, String javascript) {
        this.startupUrl = startupUrl;
        this.javascript = javascript;
    }
}
