/*
 * Cancels work by removing entries from the database's id-to-tag map.
 */
package unnamed;

/** Runs the scheduled work of a WorkDatabase; a cancelled id leaves its store. */
public final class WorkDispatcher {
    public final WorkDatabase database;

    public WorkDispatcher(WorkDatabase database) {
        this.database = database;
    }

    public final void cancel(String idOrTag) {
        synchronized (database.workSpecDao.workSpecIds) {
            database.workSpecDao.workSpecIds.remove(idOrTag);
            // Removes every entry whose tag equals the string, after the entry keyed by it. Other
            // users of the map must lock on it too.
            database.workSpecDao.workSpecIds.values().removeIf(idOrTag::equals);
        }
    }
}
