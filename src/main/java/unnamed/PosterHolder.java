/*
 * Builds a vertical layout: a weighted poster image over a row of equal-width thumbs. showFrame is
 * the one place where the poster and the thumb highlights change. stepFrame advances cyclically
 * and reposts itself on the main-thread handler while autoPlay is on. Detaching cancels the
 * pending step. frames and loading are set from outside, and nothing is shown until loading is
 * false.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A live poster: one large picture over its backdrop, with a row of up to five thumbs under it.
 * The frames are read off the main thread (frames[i][0] the picture of frame i, frames[i][1] its
 * backdrop when there is one) and handed over with the thumbs by MultiTaskRunnable 1; with
 * autoPlay on, the poster steps to the next frame every 1.7 s (nextFrame). A tap on a thumb shows
 * its frame.
 */
public final class PosterHolder extends LinearLayout {
    public static final int MAX_THUMBS = 5;
    public final ImageView posterView;
    public final ImageView[] thumbViews;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable nextFrame;
    public Bitmap[][] frames;
    public int currentFrame;
    public boolean autoPlay;
    public boolean loading = true;

    public PosterHolder(Context context, int thumbCount, boolean autoPlay) {
        super(context);
        setOrientation(VERTICAL);
        this.autoPlay = autoPlay;
        this.posterView = new ImageView(context);
        this.posterView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 gives the poster all the space that the thumb row leaves.
        addView(this.posterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout row = new LinearLayout(context);
        // At most MAX_THUMBS thumbs, whatever thumbCount asks for; a negative count throws
        // NegativeArraySizeException here.
        this.thumbViews = new ImageView[Math.min(thumbCount, MAX_THUMBS)];
        for (int i = 0; i < this.thumbViews.length; i++) {
            ImageView thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A final copy of i, so each listener shows its own frame.
            final int index = i;
            thumb.setOnClickListener(v -> showFrame(index, true));
            // The thumbs share the row's width equally and are 64 dp high.
            row.addView(thumb, new LayoutParams(0, Math.round(64 * context.getResources().getDisplayMetrics().density), 1.0f));
            this.thumbViews[i] = thumb;
        }
        addView(row);
        this.nextFrame = this::stepFrame;
    }

    /** The next frame shown (after the last, the first), and with autoPlay the one after 1.7 s later. */
    private void stepFrame() {
        // Stops the chain when there is nothing to show or the view is detached, so no further
        // step is posted.
        if (this.frames == null || this.frames.length == 0 || !isAttachedToWindow()) return;
        // For example, with 4 frames and currentFrame 3 this shows frame 0.
        showFrame((this.currentFrame + 1) % this.frames.length, true);
        if (this.autoPlay) {
            this.handler.postDelayed(this.nextFrame, 1700L);
        }
    }

    /** Frame index on the poster (faded in when animate), its thumb marked; nothing while loading. */
    public final void showFrame(int index, boolean animate) {
        // Out-of-range indexes are ignored, such as a tap on thumb 4 when only 3 frames are
        // loaded.
        if (this.loading || this.frames == null || index < 0 || index >= this.frames.length) return;
        this.currentFrame = index;
        Bitmap[] frame = this.frames[index];
        this.posterView.setImageBitmap(frame.length > 0 ? frame[0] : null);
        // A missing or null backdrop clears the previous frame's background instead of keeping it.
        this.posterView.setBackground(frame.length > 1 && frame[1] != null ? new BitmapDrawable(getResources(), frame[1]) : null);
        if (animate) {
            this.posterView.setAlpha(0.0f);
            this.posterView.animate().alpha(1.0f).setDuration(300L).start();
        }
        for (int i = 0; i < this.thumbViews.length; i++) {
            // Thumbs past the frame count stay dimmed at half alpha.
            this.thumbViews[i].setAlpha(i == index ? 1.0f : 0.5f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending step is removed before detaching, so no stepFrame runs for a view that is
        // off screen.
        this.handler.removeCallbacks(this.nextFrame);
        super.onDetachedFromWindow();
    }
}
