/*
 * Refits a camera preview only when the TextureView's size changes.
 */
package unnamed;

import android.view.View;

/**
 * Kind 3: a camera preview's TextureView laid out at a new size; its CameraPreviewController fits
 * the picture to it again (updateTransform).
 */
public final class TaggedLayoutListener implements View.OnLayoutChangeListener {
    public final CameraPreviewController controller;
    public final byte kind;

    public TaggedLayoutListener(CameraPreviewController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A move at the same size is ignored; for example, left 0→10 with right 100→110 keeps the
        // width at 100, and no update runs.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            this.controller.updateTransform();
        }
    }
}
