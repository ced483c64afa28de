/*
 * Static helpers only, with the tip schedule kept as preference keys: home_tip_last_day holds a
 * day number, and the two home_tip_next_ keys hold wall-clock milliseconds.
 */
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

    /** Where the home tips keep their days and times (the launcher preferences). */
    public static android.content.SharedPreferences prefs(android.content.Context context) {
        return PreferenceHelper.getPreferences(context.getApplicationContext());
    }

    /** Today as whole days since the epoch (UTC): at most one home tip a day. */
    public static long today() {
        // Integer division truncates: 172800000 ms gives day 2, and 259199999 ms is still day 2,
        // so the day changes at midnight UTC, not local midnight.
        return System.currentTimeMillis() / 86400000L;
    }

    /**
     * A home tip of this kind (1 customise, 2 remove ads, 3 games) was shown: no other tip today,
     * and the customise and remove-ads tips wait a week before they come again.
     */
    public static void markShown(android.content.Context context, int kind) {
        android.content.SharedPreferences.Editor editor = prefs(context).edit().putLong("home_tip_last_day", today());
        // Seven days of milliseconds from now. Kind 3 only stamps the day and sets no next time.
        long nextWeek = System.currentTimeMillis() + 7L * 86400000L;
        if (kind == 1) {
            editor.putLong("home_tip_next_customize", nextWeek);
        } else if (kind == 2) {
            editor.putLong("home_tip_next_go_pro", nextWeek);
        }
        // apply writes to disk asynchronously; reads through the same preferences see the new
        // values in memory at once.
        editor.apply();
    }
}
