/*
 * On a background thread it waits briefly, then on the UI thread it switches to the chosen page
 * and places the widget row there. Once the row is saved it shows that page again and tells the
 * home screen.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Kind 9: a launcher widget chosen in the widget picker is placed once the sheet has gone (a short
 * wait on its own thread), on the page that was shown when it was chosen, at the widget's row.
 */
public final class DelayedRunnable implements Runnable {

    public final WidgetPickerDialog picker;
    public final WidgetEntry entry;
    public final int page;
    public final byte kind;

    public DelayedRunnable(WidgetPickerDialog picker, WidgetEntry entry, int page, byte kind) {
        this.picker = picker;
        this.entry = entry;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            // The sheet's dismiss animation runs first, so the new widget is seen being placed.
            Thread.sleep(250L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the thread's owner can still see it. Placement then
            // goes ahead without the full wait.
            Thread.currentThread().interrupt();
        }
        MainActivity activity = picker.mainActivity;
        activity.runOnUiThread(() -> {
            // The activity may have closed during the sleep, and touching its views then would act
            // on a finished screen.
            if (activity.isFinishing() || activity.isDestroyed()) return;
            if (activity.viewPager.getCurrentItem() != page) activity.viewPager.setCurrentItem(page, false);
            // Once the row is saved the page is shown and reloaded, so the widget appears on it.
            activity.placeWidget(entry.row, entry.id, false, false, () -> {
                // The page is selected again after the save, so the user ends on the widget's page
                // even if the pager moved meanwhile.
                activity.viewPager.setCurrentItem(page, false);
                if (activity.homeScreen != null) activity.homeScreen.onWidgetAdded();
            });
        });
    }
}
