/*
 * Static state shared across threads for album art, plus its decoder. Pictures are cached by key
 * in a small LRU, failures are timestamped by key, and the keys being fetched are tracked in a
 * synchronized set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.LruCache;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Album art for the music widgets, read off the main thread (UiTask 4): the pictures read by key
 * (the art's address), when a read last failed, and the keys being read now.
 */
public final class ArtworkLoader {
    /**
     * With the default sizeOf each entry counts as one, so the cache holds up to 16 bitmaps and
     * evicts the least recently used beyond that.
     */
    public static final LruCache<String, Bitmap> bitmapCache = new LruCache<>(16);
    public static final Map<String, Long> failureTimes = new ConcurrentHashMap<>();
    public static final Set<String> inFlight = Collections.synchronizedSet(new HashSet<>());

    private ArtworkLoader() {
    }

    /**
     * The picture at the address: an image the resolver opens, or else the art embedded in the
     * media file; null when there is none.
     */
    public static Bitmap loadAlbumArtBitmap(Context context, Uri uri) throws Exception {
        // If openInputStream throws, the exception leaves the method and the embedded-art path is
        // not tried. The stream is closed before the retriever is used.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in != null ? BitmapFactory.decodeStream(in) : null;
            if (bitmap != null) {
                return bitmap;
            }
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            byte[] art = retriever.getEmbeddedPicture();
            return art != null ? BitmapFactory.decodeByteArray(art, 0, art.length) : null;
        } finally {
            // Released in finally, so a failing setDataSource still frees the retriever.
            retriever.release();
        }
    }
}
