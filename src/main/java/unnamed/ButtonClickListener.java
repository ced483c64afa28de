/*
 * Drives the intro tour's Next/Done and Skip buttons over the activity's pager and page list. Next
 * moves the pager one page on with animation until the last page. From the last page, and for
 * every kind other than 0, leaveTour clears the pending-intro preference and finishes the
 * activity.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.activity.IntroActivity;

/**
 * The tour's buttons. kind 0 is Next: the next page, or on the last page (Done) leaving the tour
 * for the home screen. kind 1 is Skip: leaving the tour for the home screen.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final IntroActivity activity;
    public final byte kind;

    public ButtonClickListener(IntroActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The tour is done: the home screen (or settings, which can open it again) under it shows again. */
    public static void leaveTour(IntroActivity activity) {
        // The flag is cleared before finish, so a later check of isIntroPending no longer finds
        // the tour pending; apply writes it in the background.
        PreferenceHelper.getPreferences(activity).edit().putBoolean("isIntroPending", false).apply();
        activity.finish();
    }

    @Override
    public final void onClick(View view) {
        int current = activity.pager.getCurrentItem();
        // Example with 3 pages: Next on page 0 or 1 moves one page on, and on page 2 it leaves.
        // Skip (kind 1) leaves from any page.
        if (kind == 0 && current < activity.pages.size() - 1) {
            activity.pager.setCurrentItem(current + 1, true);
        } else {
            leaveTour(activity);
        }
    }
}
