/*
 * A process-wide singleton, built lazily on the application context. load checks the LRU cache
 * synchronously and calls back at once on a hit; otherwise one of two pool threads decodes the
 * image and the callback is posted to the main looper. decode only accepts the music-thumb scheme
 * followed by a numeric id.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.util.Size;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Album covers for the music widgets: a "music-thumb:<album id>" uri is read from the media store
 * on a worker thread (kept in a small memory cache) and handed over on the main thread; null when
 * the album has no cover.
 */
public final class ImageLoader {
    public static ImageLoader instance;

    public final Context context;
    /**
     * Capacity counts entries, not bytes, because sizeOf is not overridden: at most 32 bitmaps are
     * kept.
     */
    public final LruCache<String, Bitmap> cache = new LruCache<>(32);
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final Handler main = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        // Keeping the application context stops the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader get(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public void load(Uri uri, Consumer<Bitmap> target) {
        String key = uri.toString();
        Bitmap cached = cache.get(key);
        // A cache hit calls back on the caller's own thread, not through the handler.
        if (cached != null) {
            target.accept(cached);
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = decode(uri);
            // Failures are not cached, so an album without a cover is looked up again on every
            // load.
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
            // The callback is delivered on the main thread even when the bitmap is null.
            main.post(() -> target.accept(bitmap));
        });
    }

    public Bitmap decode(Uri uri) {
        if (!"music-thumb".equals(uri.getScheme())) {
            return null;
        }
        long albumId;
        try {
            albumId = Long.parseLong(uri.getSchemeSpecificPart());
        } catch (NumberFormatException e) {
            return null;
        }
        try {
            // From API 29 the resolver is asked for a 256 x 256 thumbnail; older versions open the
            // album-art content uri directly and decode that stream.
            if (Build.VERSION.SDK_INT >= 29) {
                return context.getContentResolver().loadThumbnail(
                        ContentUris.withAppendedId(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, albumId), new Size(256, 256), null);
            }
            Uri art = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
            try (InputStream in = context.getContentResolver().openInputStream(art)) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any failure while reading, including an album with no cover, yields null.
            return null;
        }
    }
}
