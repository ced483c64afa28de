/*
 * Scrolls sideways in steps of one view width and remembers the page index in currentPage. setPage
 * jumps at once, and a finished or cancelled drag smoothly settles on the nearest page. Both go
 * through clampPage, so the index never points past the child's width.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A row of pages one view wide (in its single child) that snaps to a whole page when a drag ends.
 * After a size change the current page is shown again at the new width by TaggedTaskRunnable 16.
 */
public final class PagerView extends HorizontalScrollView {
    private int currentPage;

    public PagerView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    /** Shows page (kept within the pages there are) at once. */
    public final void setPage(int page) {
        this.currentPage = clampPage(page);
        scrollTo(this.currentPage * getWidth(), 0);
    }

    private int clampPage(int page) {
        int width = getWidth();
        // The page count is the child's width divided by the view's width, rounded up, and at
        // least 1. Example: a child 2500 wide in a view 1000 wide gives 3 pages, so index 5
        // becomes 2.
        int pages = width > 0 && getChildCount() > 0 ? Math.max(1, (getChildAt(0).getWidth() + width - 1) / width) : 1;
        return Math.max(0, Math.min(pages - 1, page));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted instead of run now, since layout is still in progress during onSizeChanged.
        post(new TaggedTaskRunnable(this, (byte) 16));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first, so getScrollX below already reflects where the drag left the content.
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
            // Example: scrollX 1600 in a view 1000 wide rounds to page 2.
            this.currentPage = clampPage(Math.round(getScrollX() / (float) getWidth()));
            smoothScrollTo(this.currentPage * getWidth(), 0);
        }
        return handled;
    }
}
