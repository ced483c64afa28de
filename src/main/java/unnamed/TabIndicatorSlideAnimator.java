/*
 * Animates a TabLayout's selection indicator between two tabs for a given progress fraction, in
 * one of two styles picked by a byte code. Mode 0 slides the indicator with its edges on different
 * sine and cosine curves, and any other mode fades it out on the old tab and back in on the new
 * one. Only the left and right bounds and the alpha change; the indicator's top and bottom are
 * kept.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorSlideAnimator extends cr3 {
    public final byte mode;

    public TabIndicatorSlideAnimator(byte kind) {
        super((byte) 6);
        this.mode = kind;
    }

    @Override
    public final void v(TabLayout layout, View item, View nextItem, float fraction, Drawable indicator) {
        switch (mode) {
            case 0:
                // The two edges follow different curves, so the indicator stretches while moving.
                RectF left = cr3.t(layout, item);
                RectF right = cr3.t(layout, nextItem);
                float leftEdgeFraction;
                float rightEdgeFraction;
                // Moving right, the left edge follows 1 - cos, which starts slowly, and the right
                // edge follows sin, which starts fast, so the leading edge runs ahead. At fraction
                // 0.5 they are about 0.293 and 0.707 of the way; moving left, the curves swap.
                if (left.left < right.left) {
                    leftEdgeFraction = (float) (1.0d - Math.cos((fraction * 3.141592653589793d) / 2.0d));
                    rightEdgeFraction = (float) Math.sin((fraction * 3.141592653589793d) / 2.0d);
                } else {
                    leftEdgeFraction = (float) Math.sin((fraction * 3.141592653589793d) / 2.0d);
                    rightEdgeFraction = (float) (1.0d - Math.cos((fraction * 3.141592653589793d) / 2.0d));
                }
                indicator.setBounds(AnimMath.lerp((int) left.left, leftEdgeFraction, (int) right.left), indicator.getBounds().top, AnimMath.lerp((int) left.right, rightEdgeFraction, (int) right.right), indicator.getBounds().bottom);
                return;
            default:
                // Fades out over the first half and back in on the next tab over the second half.
                RectF coverBounds;
                float alpha;
                boolean showNext = fraction < 0.5f;
                RectF currentTabBounds = cr3.t(layout, showNext ? item : nextItem);
                // Fraction 0.25 gives alpha 0.5 on the old tab, 0.5 gives alpha 0 with the bounds
                // switched to the new tab, and 0.75 gives 0.5 on the new tab.
                if (fraction < 0.5f) {
                    alpha = AnimMath.lerpInRange(1.0f, 0.0f, 0.0f, 0.5f, fraction);
                    coverBounds = currentTabBounds;
                } else {
                    alpha = AnimMath.lerpInRange(0.0f, 1.0f, 0.5f, 1.0f, fraction);
                    coverBounds = currentTabBounds;
                }
                indicator.setBounds((int) coverBounds.left, indicator.getBounds().top, (int) coverBounds.right, indicator.getBounds().bottom);
                indicator.setAlpha((int) (255.0f * alpha));
                return;
        }
    }
}
