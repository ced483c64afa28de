/*
 * Owns one WorkSpecDao, created with the object; B() returns that same instance.
 */
package unnamed;

/** The background work store (as WorkManager's): its work specs. */
public final class WorkDatabase {
    public final WorkSpecDao workSpecDao = new WorkSpecDao();

    /** The work spec store. */
    public final WorkSpecDao B() {
        return workSpecDao;
    }
}
