package unnamed;

/**
 * Time on the home screen, for the home tips: when the launcher was last resumed (elapsed
 * realtime; 0 while it is paused). On pause the time since then is added to the stored
 * home_tip_use_ms and this goes back to 0.
 */
public final class HomeUsage {
    public static long resumedAt;

    private HomeUsage() {
    }
}
