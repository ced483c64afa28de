package unnamed;

/** Stand-in for Firebase Crashlytics' hand-out of loaded settings to their consumer. */
public final class ResultLoader {
    public static void load(PendingResult result, ConfigCollector collector) {
        collector.consumer.accept(result.getResult());
    }
}
