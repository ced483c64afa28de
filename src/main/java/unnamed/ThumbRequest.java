/*
 * Pairs an ImageLoader with one URI and delivers the loaded bitmap either to an image view or to a
 * callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.util.function.Consumer;

/** One cover to load: into an image view (kept as it is when there is none) or a target. */
public final class ThumbRequest {
    public final ImageLoader loader;
    public final Uri uri;

    public ThumbRequest(ImageLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    public void into(ImageView view) {
        // The view is tagged with this URI, and the result is shown only if the tag still matches.
        // A view reused for another cover before loading finishes therefore keeps the newer cover.
        view.setTag(uri);
        loader.load(uri, bitmap -> {
            if (bitmap != null && uri.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    public void into(Consumer<Bitmap> target) {
        // The target is handed the result exactly as delivered, a null one included.
        loader.load(uri, target);
    }
}
