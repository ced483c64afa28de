/*
 * Scales every page to the pager's pageScale and shifts it toward the centre in proportion to its
 * position.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.util.CustomViewPager;

/**
 * Page transformer of the pager's drag mode: every page is drawn at the pager's current
 * pageScale and its neighbours are pulled in so that their edges show beside it.
 */
public final class DragPageTransformer implements ViewPager.PageTransformer {

    public final CustomViewPager pager;
    public final byte kind;

    public DragPageTransformer(CustomViewPager pager, byte kind) {
        this.pager = pager;
        this.kind = kind;
    }

    @Override
    public final void transformPage(View page, float position) {
        float scale = this.pager.pageScale;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // The gap left by the smaller page is closed, so the neighbours' edges come into view.
        page.setTranslationX(-position * page.getWidth() * (1f - scale) / 2f);
        // Alpha is set back to full on every call, so no page is faded in this mode.
        page.setAlpha(1f);
    }
}
