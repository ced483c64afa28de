package unnamed;

/**
 * The daily check-in screen's views (activity_daily_checkin), kind 0: lock the claim button,
 * context and webView the two reward cards, pending the row of streak days, listener the toolbar,
 * flag the day line and timeout the discount line.
 */
public final class ServiceContainer {
    public final int kind;
    public Object lock;
    public Object context;
    public Object webView;
    public Object pending;
    public Object listener;
    public Object flag;
    public Object timeout;

    public ServiceContainer(int kind) {
        this.kind = kind;
    }
}
