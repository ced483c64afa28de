/*
 * Immutable value that carries one player index from a background check back to the view.
 */
package unnamed;

/** A hangman turn's outcome as a background check found it: the player (0 or 1) whose turn it was. */
public final class HangmanTurn {
    public final int player;

    public HangmanTurn(int player) {
        this.player = player;
    }
}
