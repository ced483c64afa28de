/*
 * The map is unsynchronized; WorkDispatcher locks on it while changing it.
 */
package unnamed;

import java.util.LinkedHashMap;

/** The scheduled work: id to its tag, in the order it was enqueued. */
public final class WorkSpecDao {
    public final LinkedHashMap<String, String> workSpecIds = new LinkedHashMap<>();
}
