package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the app's Firebase Analytics reporter. Events are not sent anywhere; they are
 * dropped.
 */
public final class Analytics {

    public static void logEvent(String event) {
        logEvent(event, null);
    }

    public static void logEvent(String event, Bundle params) {
    }

    public static void setUserProperty(String name, String value) {
    }

    public static void post(AnalyticsEvent event) {
        logEvent(event.name, event.params);
    }

    public static void send(AnalyticsEvent event) {
        logEvent(event.name, event.params);
    }

    public static void logPurchase(AnalyticsEvent event) {
        logEvent(event.name, event.params);
    }
}
