/*
 * showTip inflates home_tip and fills its texts with the given strings or the kind's defaults. It
 * sets one tap handler on both the bubble and its button, and shows the bubble under the anchor
 * with a 250 ms fade-in. The static activeTip holds the one tip on screen. dismiss clears it and
 * fades the bubble over 200 ms before close dismisses the window. setActive hides or shows the
 * bubble without closing it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The home screen's tip: a bubble under a desktop icon, faded in and out. Kind 1 points at the
 * Customise icon, 2 at the remove-ads icon, 3 at the Games folder (title, text, icon and button
 * given). A tap on the bubble or its button runs the tip's action and closes it; a touch outside
 * closes it (MainActivity.dispatchTouchEvent). One tip is shown at a time (activeTip).
 */
public final class AlphaAnimator {
    /**
     * Set only after the popup has actually been shown, and cleared by dismiss. While it is
     * non-null, showTip refuses a second tip.
     */
    public static AlphaAnimator activeTip;

    public final PopupWindow popup;
    public final View view;
    public final Runnable action;
    /**
     * Once set, dismiss and setActive do nothing, so a second tap or a pause during the fade-out
     * cannot restart or reveal the tip.
     */
    public boolean dismissing;

    public AlphaAnimator(PopupWindow popup, View view, Runnable action) {
        this.popup = popup;
        this.view = view;
        this.action = action;
    }

    /**
     * Shows the tip under anchor. False when a tip is already up or the anchor is not on the
     * window, so the caller does not count it as shown.
     */
    public static boolean showTip(MainActivity activity, View anchor, int kind, int iconRes, String title, String text, String button, Runnable action) {
        // A missing window token means the anchor is not attached to a window, and a popup cannot
        // be anchored to it.
        if (activeTip != null || anchor == null || anchor.getWindowToken() == null) {
            return false;
        }
        if (title == null) {
            // Only kind 2 has its own strings. Every other kind, 1 and 3 included, falls back to
            // the Customise texts for any value not given.
            title = activity.getString(kind == 2 ? R.string.home_tip_title_pro : R.string.home_tip_title_customise);
        }
        if (text == null) {
            text = activity.getString(kind == 2 ? R.string.home_tip_text_pro : R.string.home_tip_text_customise);
        }
        if (button == null) {
            button = activity.getString(kind == 2 ? R.string.home_tip_button_pro : R.string.home_tip_button_customise);
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.home_tip, null);
        ImageView icon = content.findViewById(R.id.iv_tip_icon);
        // An icon resource of 0 means no icon, so the image view is hidden rather than left empty.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }
        ((TextView) content.findViewById(R.id.tv_tip_title)).setText(title);
        ((TextView) content.findViewById(R.id.tv_tip_text)).setText(text);
        TextView buttonView = content.findViewById(R.id.tv_tip_button);
        buttonView.setText(button);

        // The popup is 260 dp wide with a height of -2 (WRAP_CONTENT). The last argument false
        // makes it not focusable, so key events keep going to the activity.
        PopupWindow popup = new PopupWindow(content, (int) LauncherUtils.dpToPx(260, activity), -2, false);
        // The popup does not handle touches outside itself.
        popup.setOutsideTouchable(false);
        final AlphaAnimator tip = new AlphaAnimator(popup, content, action);
        View.OnClickListener onTap = v -> {
            // The tip is dismissed before its action runs. dismiss clears activeTip at once, so an
            // action that shows another tip is not refused.
            tip.dismiss(true);
            if (tip.action != null) {
                tip.action.run();
            }
        };
        content.setOnClickListener(onTap);
        buttonView.setOnClickListener(onTap);
        try {
            // If showAsDropDown throws, the tip counts as not shown and activeTip is left
            // untouched.
            popup.showAsDropDown(anchor, 0, 0, Gravity.START);
        } catch (RuntimeException e) {
            return false;
        }
        activeTip = tip;
        // The alpha drops to 0 only once the window is up, then fades to full over 250 ms.
        content.setAlpha(0f);
        content.animate().alpha(1f).setDuration(250L).start();
        return true;
    }

    /** Closes the tip, fading it out first when animate is set. */
    public final void dismiss(boolean animate) {
        if (dismissing) {
            return;
        }
        dismissing = true;
        // This check keeps dismissing one tip from ever clearing a different one.
        if (activeTip == this) {
            activeTip = null;
        }
        // A view that is not attached cannot run its fade, so the window is closed directly.
        if (animate && view.isAttachedToWindow()) {
            view.animate().alpha(0f).setDuration(200L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    close();
                }
            }).start();
        } else {
            close();
        }
    }

    public final void close() {
        try {
            popup.dismiss();
        } catch (RuntimeException ignored) {
            // The window was already gone with its activity.
        }
    }

    /** Hidden while the activity is paused, shown again when it resumes. */
    public final void setActive(boolean active) {
        if (!dismissing) {
            // INVISIBLE keeps the bubble's space in the window, so it reappears in place on
            // resume.
            view.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
