package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/** Stand-in for the Google Mobile Ads SDK's offline ping store. */
public final class DbPingWriter {
    /** The ping is kept in offline_buffered_pings (state 0, waiting); nothing sends it. */
    public static void write(SQLiteDatabase db, PingRequest ping) {
        ContentValues values = new ContentValues();
        values.put("gws_query_id", ping.queryId);
        values.put("url", ping.url);
        values.put("event_state", 0);
        db.insert("offline_buffered_pings", null, values);
    }
}
