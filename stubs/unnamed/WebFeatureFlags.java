package unnamed;

/**
 * WebView features the page messaging uses. The WebView support library boundary here is a
 * stand-in (stubs/org/chromium), so no installed WebView is asked and no feature counts as offered.
 */
public final class WebFeatureFlags {
    public static final Feature messagePayload = new Feature("WEB_MESSAGE_ARRAY_BUFFER");

    private WebFeatureFlags() {
    }

    public static final class Feature {
        public final String name;

        public Feature(String name) {
            this.name = name;
        }

        public final boolean isSupported() {
            return false;
        }
    }
}
