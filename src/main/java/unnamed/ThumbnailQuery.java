/*
 * A one-method lookup that returns a cursor over a media item's thumbnail data.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

/** Looks up the stored thumbnail of a media item. */
public interface ThumbnailQuery {
    Cursor queryThumbnail(Uri uri);
}
