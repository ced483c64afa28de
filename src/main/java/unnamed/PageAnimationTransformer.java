/*
 * Sets each pager page's rotation, translation, scale and alpha from its offset, according to the
 * selected effect. Pages fully off screen are first hidden, except under ROTATE and ROLL, which
 * keep them opaque. The chosen case then adjusts the page. Properties a case does not set keep
 * whatever earlier calls left on the reused page view.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the desktop pager for the page-change animation chosen in the launcher
 * settings (transformType). position is the page's offset from the centre, -1 to 1 while visible.
 */
public final class PageAnimationTransformer implements ViewPager.PageTransformer {

    public final byte kind;
    public final boolean reverse;
    /**
     * Can be changed at any time; the next transformPage call uses the new value.
     */
    public PageAnimation transformType = PageAnimation.NONE;

    public PageAnimationTransformer(byte kind, boolean reverse) {
        this.kind = kind;
        this.reverse = reverse;
    }

    @Override
    public final void transformPage(View page, float position) {
        int width = page.getWidth();
        float abs = Math.abs(position);
        if (abs >= 1f) {
            page.setAlpha(transformType == PageAnimation.ROTATE || transformType == PageAnimation.ROLL ? 1f : 0f);
        }
        switch (transformType) {
            case ROTATE:
                page.setPivotX(width / 2f);
                page.setPivotY(page.getHeight());
                // Swings about the bottom centre: a neighbour half way out, at offset 0.5, leans
                // 7.5 degrees.
                page.setRotation(15f * position);
                break;
            case CUBE:
                page.setAlpha(abs < 1f ? 1f : 0f);
                // Hinges on the edge shared with the centre page, so a page on the left turns on
                // its right edge.
                page.setPivotX(position < 0 ? width : 0f);
                page.setPivotY(page.getHeight() / 2f);
                // A quarter turn across a full offset, for example 45 degrees at 0.5.
                page.setRotationY(90f * position);
                break;
            case FADE:
                // The page stays in place while the pager scrolls it away; it only fades.
                page.setTranslationX(-position * width);
                page.setAlpha(Math.max(0f, 1f - abs));
                break;
            case FLIP:
                // Cancelling the pager's scroll keeps both pages stacked in place while they turn.
                page.setTranslationX(-position * width);
                page.setCameraDistance(12000f);
                // Each page shows only for its half of the turn, so the front gives way to the
                // back at 90 degrees.
                page.setAlpha(abs < 0.5f ? 1f : 0f);
                page.setRotationY(180f * position);
                break;
            case ROLL:
                page.setPivotX(width / 2f);
                page.setPivotY(0f);
                // Pivots on the top centre and turns the opposite way to ROTATE, by twice the
                // angle.
                page.setRotation(-30f * position);
                break;
            case ZOOM:
                if (abs < 1f) {
                    // The scale floor of 0.85 is reached at offset 0.15, and alpha maps scale 0.85
                    // to 1 onto 0.5 to 1. For example, offset 0.1 gives scale 0.9 and alpha about
                    // 0.67.
                    float scale = Math.max(0.85f, 1f - abs);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
                }
                break;
            case DEPTH:
                // Pages on the left and the centre page slide normally at full size; only the
                // incoming page on the right is held back.
                if (position <= 0f) {
                    page.setAlpha(1f);
                    page.setTranslationX(0f);
                    page.setScaleX(1f);
                    page.setScaleY(1f);
                } else if (position < 1f) {
                    page.setAlpha(1f - position);
                    page.setTranslationX(-position * width);
                    // Shrinks from 1 to 0.75 as the page moves right: at offset 0.5 the scale is
                    // 0.875 and alpha is 0.5.
                    float scale = 0.75f + 0.25f * (1f - position);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
                break;
            default:
                break;
        }
    }
}
