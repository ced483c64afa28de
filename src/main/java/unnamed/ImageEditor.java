/*
 * Construction adds the canvas at full size and a centred progress bar over it, sets loading, and
 * starts a named background thread given the longer screen side. beginEdit pushes a snapshot of
 * the live adjustments, undo pops one back into them and redraws, and updateControls recomputes
 * whether undo is available after each of these. Both bitmaps are recycled when the view leaves
 * its window.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.util.ArrayDeque;

/**
 * The photo kit's picture editor: the picture of file opened off the main thread
 * (DispatchRunnable2 15, then MultiTaskRunnable 13 on the UI thread) and shown by canvas with its
 * adjustments (brightness, contrast, saturation, warmth, vignette) that the sliders change
 * (MultiHandler 11); each slider drag is one step that undo takes back.
 */
public final class ImageEditor extends FrameLayout {
    public final File file;
    /**
     * These are the live values the canvas draws with; undo overwrites them in place, so the
     * object itself stays the same for the editor's whole life.
     */
    public final Adjustments adjustments = new Adjustments();
    public final EditorCanvas canvas;
    public final View preview;
    /**
     * A stack of snapshots, newest first: push and pop both work at the head, so undo always
     * restores the values from before the most recent drag.
     */
    public final ArrayDeque<Adjustments> history = new ArrayDeque<>();
    public View loadingLayout;
    public boolean loading;
    public boolean isEditing;
    public Bitmap sourceBitmap;
    public Bitmap overlayBitmap;

    public ImageEditor(Context context, File file) {
        super(context);
        this.file = file;
        this.canvas = new EditorCanvas(this);
        // preview and canvas refer to the same object, so either field reaches the drawing view.
        this.preview = this.canvas;
        addView(this.canvas, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.loadingLayout = new ProgressBar(context);
        addView(this.loadingLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.loading = true;
        // The decode size passed on is the longer screen side, e.g. a 1080 x 2400 display passes
        // 2400 to the opening thread.
        int size = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        new Thread(new DispatchRunnable2(this, size, (byte) 15), "photo_open").start();
    }

    /** A slider drag starts: the adjustments as they were become the step undo goes back to. */
    public final void beginEdit() {
        this.history.push(this.adjustments.copy());
    }

    /**
     * A finished drag has just added a history entry that may enable undo, so the control state is
     * worked out again.
     */
    public final void endEdit() {
        updateControls();
    }

    /** Takes back the last slider step. */
    public final void undo() {
        // With nothing left to take back, undo does nothing.
        if (this.history.isEmpty()) {
            return;
        }
        // The snapshot's values are copied into the live object, since the final field cannot be
        // reassigned.
        this.adjustments.set(this.history.pop());
        updateControls();
        this.canvas.invalidate();
    }

    /** Undo is offered only while there is a step to take back and a picture is open. */
    public final void updateControls() {
        // The result is stored as a Boolean in the view's tag.
        setTag(this.sourceBitmap != null && !this.history.isEmpty());
    }

    /** The picture could not be read: nothing is left to edit. */
    public final void onOpenFailed() {
        // Dropping the steps makes the next updateControls report that no undo is available.
        this.history.clear();
        this.loading = false;
    }

    /**
     * Converts dp to pixels with rounding, e.g. 8 dp at density 2.75 gives 22.
     */
    public final int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each bitmap is recycled and then nulled, so a later updateControls sees that no picture
        // is open.
        if (this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
        if (this.overlayBitmap != null) {
            this.overlayBitmap.recycle();
            this.overlayBitmap = null;
        }
    }

    /** The slider values, each -100..100 (vignette 0..100). */
    public static final class Adjustments {
        public int brightness;
        public int contrast;
        public int saturation;
        public int warmth;
        public int vignette;

        /**
         * The copy is a separate object, so later slider changes do not alter snapshots already
         * stacked in history.
         */
        public final Adjustments copy() {
            Adjustments copy = new Adjustments();
            copy.set(this);
            return copy;
        }

        public final void set(Adjustments other) {
            this.brightness = other.brightness;
            this.contrast = other.contrast;
            this.saturation = other.saturation;
            this.warmth = other.warmth;
            this.vignette = other.vignette;
        }
    }
}
