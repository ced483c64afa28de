/*
 * An immutable pair recording which fragment, by who, started an intent sender and with which
 * request code, so the result can be routed back.
 */
package unnamed;

/** An intent sender started for a fragment: whose (who) and with which request code. */
public final class LaunchedIntent {
    public final String who;
    public final int requestCode;

    public LaunchedIntent(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
