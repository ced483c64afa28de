/*
 * An immutable record of how a pool shot was judged.
 */
package unnamed;

/**
 * A pool shot judged (PoolGameView.simulate): groupId the shooter's group afterwards (0 open,
 * 1 solids, 2 stripes); outcome 0 play on, 1 the 8 went down on the break (it is spotted again),
 * 2 the 8 went down after the shooter's group (a win), 3 the 8 went down too early or with a
 * foul (a loss); foul 0 none, 1 the cue ball pocketed, 2 no ball hit, 3 the wrong ball hit
 * first, 4 no rail after the hit; retry: the shooter goes on.
 */
public final class ShotResult {
    /**
     * This is 0 while the table is still open, until a group is taken.
     */
    public final int groupId;
    public final int outcome;
    public final int foul;
    /**
     * When true, the same player takes the next shot.
     */
    public final boolean retry;

    public ShotResult(int groupId, int outcome, int foul, boolean retry) {
        this.groupId = groupId;
        this.outcome = outcome;
        this.foul = foul;
        this.retry = retry;
    }
}
