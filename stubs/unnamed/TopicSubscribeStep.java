package unnamed;

/**
 * Stand-in for the FCM step that subscribes the app's topics. No server is reached, so running it
 * subscribes nothing.
 */
public final class TopicSubscribeStep implements Runnable {
    public static final String[] TOPICS = {"app_ads", "app_ad"};
    public final byte kind;

    public TopicSubscribeStep(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
