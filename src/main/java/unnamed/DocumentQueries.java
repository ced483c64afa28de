/*
 * Queries a content URI for a single column and returns the first row's value as text.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** One column of a document's row from its provider (as DocumentFile's own reads do). */
public final class DocumentQueries {
    private DocumentQueries() {
    }

    /** The column's text for the document, or null when it is missing or the query fails. */
    public static String queryForString(Context context, Uri uri, String column) {
        // try-with-resources closes the cursor on every path, and with a one-column projection the
        // value is at index 0.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            // A null cursor, no rows or a null value all give null.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // A revoked grant or a provider that went away reads as no value.
        }
        return null;
    }
}
