/*
 * Pairs a game name and daily flag, fixed at construction, with a controller that starts null and
 * is assigned later.
 */
package unnamed;

/** The game GameActivity runs: its name, whether it is the daily round, and its controller. */
public final class GameSession {
    public final String game;
    public final boolean daily;
    public GameController controller;

    public GameSession(String game, boolean daily) {
        this.game = game;
        this.daily = daily;
    }
}
