package unnamed;

/** Stand-in for the Google Mobile Ads SDK's web view startup settings: the page it starts from and the script it runs there. */
public final class StartupInfo {
    public final String startupUrl;
    public final String javascript;
    /** The open measurement SDK version the ad web view runs (createResult of MultiRoleAdapter kind 20). */
    public int majorVersion;
    public int minorVersion;

    public StartupInfo(String startupUrl) {
        this(startupUrl, null);
    }

    public StartupInfo(String startupUrl, String javascript) {
        this.startupUrl = startupUrl;
        this.javascript = javascript;
    }
}
