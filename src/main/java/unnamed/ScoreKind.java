/*
 * Lists the game sound events. Reordering the constants changes the ordinal each sound's id is
 * stored under.
 */
package unnamed;

/** The sounds of the games, one per event (SoundPlayer keeps their loaded ids by ordinal). */
public enum ScoreKind {
    BUTTON, POINT, MATCH, SLIDE, COIN, FLAG, WRONG, WIN, LOSE, DRAW, NEW_BEST, BALL_HIT, MARBLE, DISC_DROP
}
