/*
 * An immutable display record for one round. All four values are fixed at construction, and none
 * are checked for null.
 */
package unnamed;

/** A recorded round as its card shows it: flags (1 a new best), title, detail and the sound to play. */
public final class RoundResult {
    public static final int NEW_BEST = 1;

    public final int flags;
    public final String title;
    public final String detail;
    public final ScoreKind sound;

    public RoundResult(int flags, String title, String detail, ScoreKind sound) {
        this.flags = flags;
        this.title = title;
        this.detail = detail;
        this.sound = sound;
    }
}
