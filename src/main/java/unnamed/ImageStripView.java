/*
 * Holds the host view and a frame array whose length the constructor fixes; each slot stays null
 * until its frame arrives.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/** A strip of frames drawn in hostView; the frames decoded off the main thread come in together (DispatchRunnable kind 6). */
public final class ImageStripView {
    public final View hostView;
    public final Bitmap[] frames;

    public ImageStripView(View hostView, int frameCount) {
        this.hostView = hostView;
        this.frames = new Bitmap[frameCount];
    }
}
