/*
 * Bundles what is needed to open the event store database: a context, the file name and the schema
 * version, along with a shared default priority.
 */
package unnamed;

import android.content.Context;

/** The data transport's event store: its database name and schema version. */
public final class DataTransport {
    public static final int defaultPriority = 5;
    public final Context context;
    public final String databaseName;
    public final int version;

    public DataTransport(Context context, String databaseName, int version) {
        this.context = context;
        this.databaseName = databaseName;
        this.version = version;
    }
}
