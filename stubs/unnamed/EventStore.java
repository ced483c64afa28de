package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Stand-in for the data transport SQLiteEventStore. Nothing sends events here (no transport), so
 * its tables stay as the code fills them: events by context and priority, and dropped-event counts.
 */
public final class EventStore extends SQLiteOpenHelper {
    public final StoreConfig config;

    public EventStore(Context context, StoreConfig config) {
        super(context, "com.google.android.datatransport.events", null, 1);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, name TEXT, payload BLOB)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
    }

    /**
     * Upgrades do nothing in this stub, unlike the data transport schema manager, which migrates
     * its tables from one version to the next.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** "(1,2,3)" for the ids given. */
    public static String toInClause(Iterable ids) {
        StringBuilder b = new StringBuilder("(");
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            b.append(((PersistedEvent) it.next()).id);
            if (it.hasNext()) b.append(',');
        }
        return b.append(')').toString();
    }

    /** Up to limit events of the context's backend and priority, oldest first, without metadata. */
    public final ArrayList loadEvents(SQLiteDatabase db, EventContext context, int limit) {
        ArrayList<PersistedEvent> events = new ArrayList<>();
        Cursor c = db.query("events", new String[]{"_id", "name", "payload"}, "backend_name = ? and priority = ?",
                new String[]{context.backendName, String.valueOf(context.priority.ordinal())}, null, null, "_id", String.valueOf(limit));
        try {
            while (c.moveToNext()) {
                events.add(new PersistedEvent(c.getLong(0), context, new StoredEvent(c.getString(1), c.getBlob(2), new HashMap<>())));
            }
        } finally {
            c.close();
        }
        return events;
    }

    /** Adds count to the dropped events of the log source for the reason. */
    public final void recordDroppedEvent(long count, DropReason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        String[] args = {logSource, String.valueOf(reason.ordinal())};
        Cursor c = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
        try {
            if (c.getCount() > 0) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[]{count, logSource, reason.ordinal()});
                return;
            }
        } finally {
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        values.put("reason", reason.ordinal());
        values.put("events_dropped_count", count);
        db.insert("log_event_dropped", null, values);
    }
}
