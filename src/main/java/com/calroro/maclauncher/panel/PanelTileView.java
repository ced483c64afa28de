/*
 * Renders a control tile made of a Lottie icon and an optional text block with a title and a
 * status line. Its look follows two flags: expanded, taken once at inflate from whether the text
 * block is shown, and on, set through setOn. onFinishInflate finds the children by type, records
 * the inflated padding, orientation, gravity and icon geometry, then applies the first background.
 * setOn and applyBackground then keep background, text colour, icon backing and status text in
 * step. For accessibility the tile is one node, a switch when it has a status line and a button
 * otherwise, and clicks are dropped while a parent grid is editing.
 */
package com.calroro.maclauncher.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import unnamed.Prefs;
import unnamed.BlurSupportChecker;

public class PanelTileView extends LinearLayout {
    public LottieAnimationView iconView;
    public LinearLayout textContainer;
    public TextView titleView;
    public TextView statusView;
    /**
     * Set together with expanded in onFinishInflate and not changed anywhere else in this class.
     */
    public boolean initialExpanded;
    public int initialOrientation;
    public int initialGravity;
    public int initialPaddingLeft;
    public int initialPaddingTop;
    public int initialPaddingRight;
    public int initialPaddingBottom;
    public int iconWidth;
    public int iconHeight;
    public int iconMarginLeft;
    public int iconMarginTop;
    public int iconMarginRight;
    public int iconMarginBottom;
    public int iconPaddingLeft;
    public boolean expanded;
    public boolean on;
    /**
     * Backgrounds used for the on state, expanded and collapsed respectively; a change shows only
     * after the next applyBackground call.
     */
    public int onBackgroundRes;
    public int onActionCenterBgRes;

    public PanelTileView(Context context) {
        this(context, null);
    }

    public PanelTileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        onBackgroundRes = com.themestime.mac.ui.launcher.R.drawable.blue_round_bg;
        onActionCenterBgRes = com.themestime.mac.ui.launcher.R.drawable.blue_action_center_bg;
    }

    public final int dpToPx(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel for non-negative dp; e.g.
        // density 2.75 and 10 dp give 27.5 + 0.5, which is 28.
        return (int) ((getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public final void applyBackground() {
        boolean isExpanded = this.expanded;
        boolean isOn = this.on;
        // Four cases: expanded and on use onBackgroundRes, expanded and off the wide translucent
        // one, collapsed and on use onActionCenterBgRes, collapsed and off the round translucent
        // one.
        setBackgroundResource(isExpanded ? isOn ? this.onBackgroundRes : com.themestime.mac.ui.launcher.R.drawable.trans_white_control_center_bg : isOn ? this.onActionCenterBgRes : com.themestime.mac.ui.launcher.R.drawable.trans_white_control_center_round_bg);
        if (this.on) {
            // Runs only in the on state, after the background has been replaced.
            Prefs.applyAccentColor(this);
        }
        // -1 is opaque white for text on the on background; the off state uses the mac_cc_text
        // colour resource.
        int color = this.on ? -1 : getContext().getColor(com.themestime.mac.ui.launcher.R.color.mac_cc_text);
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setTextColor(color);
        }
        TextView textView2 = this.statusView;
        if (textView2 != null) {
            textView2.setTextColor(color);
        }
        // The icon backing is managed only when blur is unsupported; otherwise the icon keeps
        // whatever background it has.
        if (this.iconView != null && !BlurSupportChecker.isBlurSupported(getContext())) {
            // Only an expanded tile that is off gets a round translucent backing behind its icon;
            // every other state clears it.
            if (this.expanded && !this.on) {
                this.iconView.setBackgroundResource(com.themestime.mac.ui.launcher.R.drawable.trans_white_round_bg);
            } else {
                this.iconView.setBackground(null);
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // The first LottieAnimationView becomes the icon and the first LinearLayout child
            // becomes the text container; later matches are ignored.
            if (this.iconView == null && (childAt instanceof LottieAnimationView)) {
                this.iconView = (LottieAnimationView) childAt;
            } else if (this.textContainer == null && (childAt instanceof LinearLayout)) {
                this.textContainer = (LinearLayout) childAt;
            }
        }
        if (this.textContainer != null) {
            for (int i2 = 0; i2 < this.textContainer.getChildCount(); i2++) {
                if (this.textContainer.getChildAt(i2) instanceof TextView) {
                    // Within the container the first TextView is the title and the second the
                    // status; any further ones are ignored.
                    if (this.titleView == null) {
                        this.titleView = (TextView) this.textContainer.getChildAt(i2);
                    } else if (this.statusView == null) {
                        this.statusView = (TextView) this.textContainer.getChildAt(i2);
                    }
                }
            }
        }
        TextView textView = this.titleView;
        if (textView != null) {
            // The texts are hidden from accessibility because the tile itself reports the title as
            // its description.
            textView.setImportantForAccessibility(2);
        }
        TextView textView2 = this.statusView;
        if (textView2 != null) {
            textView2.setImportantForAccessibility(2);
        }
        LinearLayout linearLayout = this.textContainer;
        // 8 is GONE, so a missing or gone text block marks the tile as collapsed.
        boolean hasVisibleText = linearLayout != null && linearLayout.getVisibility() != 8;
        this.initialExpanded = hasVisibleText;
        this.expanded = hasVisibleText;
        // Remember the inflated layout so it can be restored later.
        this.initialOrientation = getOrientation();
        this.initialGravity = getGravity();
        this.initialPaddingLeft = getPaddingLeft();
        this.initialPaddingTop = getPaddingTop();
        this.initialPaddingRight = getPaddingRight();
        this.initialPaddingBottom = getPaddingBottom();
        LottieAnimationView lottieAnimationView = this.iconView;
        // Only margin-capable params are read; otherwise the icon size, margin and padding fields
        // stay 0.
        if (lottieAnimationView != null && (lottieAnimationView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.iconView.getLayoutParams();
            this.iconWidth = marginLayoutParams.width;
            this.iconHeight = marginLayoutParams.height;
            this.iconMarginLeft = marginLayoutParams.leftMargin;
            this.iconMarginTop = marginLayoutParams.topMargin;
            this.iconMarginRight = marginLayoutParams.rightMargin;
            this.iconMarginBottom = marginLayoutParams.bottomMargin;
            this.iconPaddingLeft = this.iconView.getPaddingLeft();
        }
        // Applied while on is still false, so a freshly inflated tile starts in its off look.
        applyBackground();
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        TextView textView = this.titleView;
        CharSequence text = textView != null ? textView.getText() : null;
        if (!TextUtils.isEmpty(text)) {
            accessibilityNodeInfo.setContentDescription(text);
        }
        if (this.statusView != null) {
            // A status line makes the tile a checkable switch whose checked state mirrors on;
            // without one it is announced as a plain button.
            accessibilityNodeInfo.setClassName("android.widget.Switch");
            accessibilityNodeInfo.setCheckable(true);
            accessibilityNodeInfo.setChecked(this.on);
        } else {
            accessibilityNodeInfo.setClassName("android.widget.Button");
        }
    }

    @Override
    public final boolean performClick() {
        if ((getParent() instanceof PanelGridView) && ((PanelGridView) getParent()).editing) {
            // Returning false without calling super keeps click listeners from firing while the
            // parent grid is editing.
            return false;
        }
        return super.performClick();
    }

    public void setOn(boolean isOn) {
        this.on = isOn;
        applyBackground();
        TextView textView = this.statusView;
        if (textView != null) {
            // Only the status line changes text; the title is left as inflated.
            textView.setText(isOn ? com.themestime.mac.ui.launcher.R.string.on : com.themestime.mac.ui.launcher.R.string.off);
        }
    }
}
