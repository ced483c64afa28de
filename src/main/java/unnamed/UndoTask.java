/*
 * Drops the newest local move, sends "undo" to the peer through the session, then redraws the
 * game.
 */
package unnamed;

/** The LAN game menu's undo (ClickDispatcher kind 27): the last move taken back on both sides. */
public final class UndoTask implements Runnable {
    public final LanSession session;

    public UndoTask(LanSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        // With no moves there is nothing to take back, and no message is sent.
        if (session.moves.isEmpty()) return;
        session.moves.remove(session.moves.size() - 1);
        session.send("undo");
        session.showGame();
    }
}
