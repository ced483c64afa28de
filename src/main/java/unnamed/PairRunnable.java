/*
 * Runs on the main thread to install a background bitmap on a PhotoStack and redraw its canvas.
 * first must be the PhotoStack and second the Bitmap. kind is stored but not checked, so every
 * instance takes this path.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A worker's answer for two objects, brought to the main thread. Kind 0: the photo kit's shown
 * picture, scaled to a side of at most 1024 (TaskRunnable2 24), becomes the stack's background
 * and the canvas is drawn again.
 */
public final class PairRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final byte kind;

    public PairRunnable(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PhotoStack photoStack = (PhotoStack) this.first;
        photoStack.background = (Bitmap) this.second;
        // Setting the field alone schedules no redraw. Invalidating the canvas makes the new
        // background appear.
        photoStack.canvas.invalidate();
    }
}
