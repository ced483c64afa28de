/*
 * Restores a pager's normal paging once its animation ends, resetting scale, offscreen limit and
 * page transformer from values the pager itself holds.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.calroro.maclauncher.util.CustomViewPager;

/**
 * End of the pager's scale-back animation when drag mode is left: the fake drag is ended, the
 * offscreen limit saved on entering drag mode comes back and the chosen page animation is
 * installed again in place of the drag transformer.
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {

    public final CustomViewPager pager;
    public final byte kind;

    public AnimatorCallback(CustomViewPager pager, byte kind) {
        this.pager = pager;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        CustomViewPager target = this.pager;
        // The fake drag is ended only while one is in progress, and before the limit and
        // transformer change.
        if (target.isFakeDragging()) {
            target.endFakeDrag();
        }
        // 1f returns the pages to full size.
        target.pageScale = 1f;
        target.setOffscreenPageLimit(target.savedOffscreenPageLimit);
        target.setPageTransformer(target.transformType);
    }
}
