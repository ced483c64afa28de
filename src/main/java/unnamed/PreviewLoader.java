package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.themestime.mac.ui.launcher.R;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Widget previews for the picker lists: rendered off the main thread by the caller's renderer,
 * kept in memory by key, and set on the view only if it still waits for that key (a recycled row
 * asks for another one, or cancel was called).
 */
public final class PreviewLoader {

    private static final LruCache<String, Drawable> cache = new LruCache<>(64);
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler main = new Handler(Looper.getMainLooper());

    private PreviewLoader() {
    }

    public static void load(ImageView view, String key, Callable<? extends Drawable> renderer, Drawable placeholder) {
        Drawable cached = cache.get(key);
        view.setTag(R.id.widget_picker_preview_key, key);
        if (cached != null) {
            view.setImageDrawable(cached);
            return;
        }
        view.setImageDrawable(placeholder);
        executor.execute(() -> {
            Drawable drawable;
            try {
                drawable = renderer.call();
            } catch (Exception e) {
                Log2.logException("PreviewLoader", e);
                return;
            }
            if (drawable == null) return;
            cache.put(key, drawable);
            main.post(() -> {
                if (key.equals(view.getTag(R.id.widget_picker_preview_key))) view.setImageDrawable(drawable);
            });
        });
    }

    /** The view no longer waits for its preview. */
    public static void cancel(ImageView view) {
        view.setTag(R.id.widget_picker_preview_key, null);
    }
}
