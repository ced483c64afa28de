/*
 * Mutable holder filled by ChallengeApi.parseResponse; each field stays null, 0 or false until
 * set.
 */
package unnamed;

/** A shared score challenge: the game, the score to beat, who set it, and whether it ran out. */
public final class ChallengeInfo {
    public String code;
    public String gameKey;
    public long score;
    public String displayName;
    public String avatarUrl;
    public boolean expired;
}
