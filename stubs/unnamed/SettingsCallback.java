package unnamed;

/** Stand-in for the Google Mobile Ads SDK's receiver of an ad request with its settings. */
public interface SettingsCallback {
    void onSettings(Object request);
}
