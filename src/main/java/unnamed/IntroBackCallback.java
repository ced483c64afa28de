/*
 * Back handler for the intro tour: it moves the pager back one page, or leaves the tour through
 * ButtonClickListener.leaveTour when the first page is showing.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.calroro.maclauncher.activity.IntroActivity;

/**
 * Back in the tour, while enabled: one page back, and from the first page out of the tour to the
 * home screen.
 */
public final class IntroBackCallback extends OnBackPressedCallback {
    public final byte kind;
    public final IntroActivity activity;

    public IntroBackCallback(byte kind, IntroActivity activity, boolean enabled) {
        // The flag goes to OnBackPressedCallback; while it is false, the dispatcher skips this
        // callback.
        super(enabled);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        int current = activity.pager.getCurrentItem();
        if (current > 0) {
            // Scrolls smoothly to the previous page.
            activity.pager.setCurrentItem(current - 1, true);
        } else {
            ButtonClickListener.leaveTour(activity);
        }
    }
}
