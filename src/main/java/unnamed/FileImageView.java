/*
 * An ImageView tied to one file. load hands the size to a DispatchRunnable2 started through
 * BitmapUtils.runAsync, and show sets the decoded bitmap; a null bitmap is ignored, so a failed
 * decode leaves the current image in place.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A picture file shown at the view's size: decoded off the main thread (DispatchRunnable2 kind 5
 * with the size), shown through BitmapTask.
 */
public final class FileImageView extends ImageView {
    public final java.io.File file;

    public FileImageView(Context context, java.io.File file) {
        super(context);
        this.file = file;
    }

    public final void load(int size) {
        BitmapUtils.runAsync(new DispatchRunnable2(this, size, (byte) 5));
    }

    public final void show(Bitmap bitmap) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
