/*
 * Carries a bitmap to its FileImageView and shows it there when run. Posting it to the main thread
 * keeps the view update on the thread that owns the view.
 */
package unnamed;

import android.graphics.Bitmap;

/** Kind 26: a picture loaded off the main thread (DispatchRunnable2 kind 5) shown by its FileImageView. */
public final class BitmapTask implements Runnable {
    public final FileImageView loader;
    public final Bitmap bitmap;
    public final byte kind;

    public BitmapTask(FileImageView loader, Bitmap bitmap, byte kind) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public final void run() {
        loader.show(bitmap);
    }
}
