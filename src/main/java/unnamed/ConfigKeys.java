package unnamed;

import android.content.Context;

/** The ads configuration's settings. */
public final class ConfigKeys {
    /** Whether the ads web requests go through the platform's own request queue; off unless stored. */
    public static final ConfigKey platformQueueEnabled = new ConfigKey(Boolean.FALSE);

    /** Whether a failed start of the signal web view is tried again; off unless stored. */
    public static final ConfigKey WEBVIEW_RETRY_ENABLED = new ConfigKey(Boolean.FALSE);
    /** Whether the end of an ad page's HTML load is marked in its trace. */
    public static final ConfigKey HTML_LOAD_TIMING = new ConfigKey(Boolean.FALSE);

    /** How many times a failed start of the signal web view is tried again. */
    public static final ConfigKey WEBVIEW_MAX_RETRIES = new ConfigKey(Integer.valueOf(3));

    /** Whether signals may be made on the ads background executor; off unless stored. */
    public static final ConfigKey backgroundLoading = new ConfigKey(Boolean.FALSE);

    /**
     * Readies the settings for the app's context. The ads service is a stand-in: no settings are
     * fetched or stored, so there is nothing to read and each key keeps its default.
     */
    public static void initialize(Context context) {
    }

    /** Whether the ads web view's startup time is reported; off unless stored. */
    public static final ConfigKey webViewStartupLog = new ConfigKey(Boolean.FALSE);

    /** Whether ad pages are prefetched once the web view started; off unless stored. */
    public static final ConfigKey webViewPrefetchFlag = new ConfigKey(Boolean.FALSE);

    /** Whether consent settings sent by events are kept; off unless stored. */
    public static final ConfigKey CONSENT_KEY = new ConfigKey(Boolean.FALSE);
}
