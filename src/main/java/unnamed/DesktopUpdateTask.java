/*
 * Wraps one database write as a Runnable so it can run off the main thread; run switches on kind,
 * and only kind 1 writes anything, storing value as the item's colour position through the DAO,
 * while other kinds return at once.
 */
package unnamed;

/**
 * A write to the desktop database off the main thread, by kind. 1: the item's colour tag becomes
 * the chosen colour position.
 */
public final class DesktopUpdateTask implements Runnable {
    public final ViewItemDao dao;
    public final int itemId;
    public final int value;
    public final byte kind;

    public DesktopUpdateTask(ViewItemDao dao, int itemId, int value, byte kind) {
        this.dao = dao;
        this.itemId = itemId;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                dao.updateColorPos(itemId, value);
                return;
            default:
                return;
        }
    }
}
