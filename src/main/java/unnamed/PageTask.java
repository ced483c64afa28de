/*
 * Saves the page count on the calling thread, then goes back on the UI thread to restore the pager
 * to the page that was current. That second step only runs if the activity is still alive and that
 * page index is still within the new count.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Kind 9: the page manager closed with changes: the page count is saved, then the pager goes
 * back to the page that was shown, if it still exists.
 */
public final class PageTask implements Runnable {
    public final MainActivity activity;
    public final int pageCount;
    public final int currentItem;
    public final byte kind;

    public PageTask(MainActivity activity, int pageCount, int currentItem, byte kind) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.currentItem = currentItem;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        AdPolicy.savePageCount(activity, this.pageCount);
        activity.runOnUiThread(() -> {
            // The activity may have ended while the save ran, and a negative currentItem means
            // there is no page to return to.
            if (activity.isFinishing() || activity.isDestroyed() || activity.viewPager == null || this.currentItem < 0) {
                return;
            }
            // Example: with 3 pages left and currentItem 3, the pager stays where it is.
            if (this.currentItem < this.pageCount) {
                activity.viewPager.setCurrentItem(this.currentItem, false);
            }
        });
    }
}
