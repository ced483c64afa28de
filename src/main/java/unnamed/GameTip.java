/*
 * A value holder: kind is narrowed to a byte at construction, and game and relatedGame are stored
 * untyped and unchecked.
 */
package unnamed;

/** A home games tip: kind 1 play the favourite again, 2 try a new game (related: the favourite), 3 the games intro. */
public final class GameTip {
    public final byte kind;
    public final Object game;
    public final Object relatedGame;

    public GameTip(int kind, Object game, Object relatedGame) {
        // The int is cast to a byte, so values outside -128..127 wrap.
        this.kind = (byte) kind;
        this.game = game;
        this.relatedGame = relatedGame;
    }
}
