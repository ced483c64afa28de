/*
 * Shows one slide at a time out of the list it is given. The main-thread handler lets timed slide
 * changes run where views may be changed. The position field records the slide that was asked for
 * last.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A slide show of up to five slides, one shown at a time; with autoPlay on, ActionRunnable 11
 * turns to the next slide every 1.7 s.
 */
public final class SlideShowView extends FrameLayout {
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public List<View> slides;
    public int position;
    public boolean autoPlay;

    public SlideShowView(Context context) {
        super(context);
    }

    /** Shows the slide at index (faded in when animate is set) and hides the others. */
    public final void showSlide(int index, boolean animate) {
        // The index is stored even when there are no slides yet. An index outside the list hides
        // every slide.
        this.position = index;
        if (this.slides == null) {
            return;
        }
        for (int i = 0; i < this.slides.size(); i++) {
            View slide = this.slides.get(i);
            if (i == index) {
                slide.setVisibility(View.VISIBLE);
                if (animate) {
                    // The alpha is reset to 0 first, so the 300 ms fade always starts from fully
                    // transparent.
                    slide.setAlpha(0f);
                    slide.animate().alpha(1f).setDuration(300L).start();
                }
            } else {
                slide.setVisibility(View.GONE);
            }
        }
    }
}
