package unnamed;

/** Stand-in for the ads SDK's network event log: off, so nothing is logged. */
public final class NetworkEventLogger {
    public static boolean isEnabled() {
        return false;
    }

    public final void log(String name, NetworkRequestEvent event) {
        Logger2.debug(name + " " + event.method + " " + event.url);
    }
}
