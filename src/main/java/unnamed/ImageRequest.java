/*
 * Pairs an icon source with a uri; into loads on the calling thread and sets whatever drawable the
 * source returns, null included.
 */
package unnamed;

import android.net.Uri;
import android.widget.ImageView;

/** One icon of an app list, put into its view from the list's icon source. */
public final class ImageRequest {
    public final FileUtilsCallback source;
    public final Uri uri;

    public ImageRequest(FileUtilsCallback source, Uri uri) {
        this.source = source;
        this.uri = uri;
    }

    public final void into(ImageView view) {
        view.setImageDrawable(source.load(uri));
    }
}
