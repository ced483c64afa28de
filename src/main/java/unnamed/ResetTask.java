/*
 * Clears the shared move list and tells the peer to reset. It then either shows the game again or
 * stops the session and starts looking for rooms again.
 */
package unnamed;

/**
 * The LAN game menu's reset and erase (ClickDispatcher kinds 28 and 29): reset drops every move on
 * both sides and starts the game over; erase also ends the session and leaves the game for the
 * first page, where rooms are looked for again.
 */
public final class ResetTask implements Runnable {
    public final LanSession session;
    public final boolean erase;

    public ResetTask(LanSession session, boolean erase) {
        this.session = session;
        this.erase = erase;
    }

    @Override
    public final void run() {
        session.moves.clear();
        session.send("reset");
        if (!erase) {
            session.showGame();
            return;
        }
        session.stop();
        LanPanel panel = session.panel;
        // The panel may be null, in which case erase stops the session without starting a search.
        if (panel != null) {
            panel.startSearch();
        }
    }
}
