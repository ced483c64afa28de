/*
 * Moves a bitmap drawable from a desktop item's on-screen position toward fixed end bounds, one
 * animator frame at a time. Each update re-reads where the source item currently is, so the start
 * point follows the item if it moves. It then converts that position to coordinates relative to
 * the holder's parent view and blends each edge toward endBounds by the animated value. The
 * rounded result goes into the holder's shared Rect, which becomes the drawable's bounds. With
 * fadeOut set, the alpha also drops once progress passes 0.5.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.calroro.maclauncher.home.HomeScreenView;

public final class IconMoveAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final DragSession holder;
    public final TaggedDispatcher source;
    /**
     * startBounds and every field of currentBounds are fully overwritten each frame, so no earlier
     * value carries over.
     */
    public final RectF startBounds;
    public final RectF currentBounds;
    public final RectF endBounds;
    public final BitmapDrawable drawable;
    public final boolean fadeOut;

    public IconMoveAnimatorListener(DragSession holder, TaggedDispatcher source, RectF startBounds, RectF currentBounds, RectF endBounds, BitmapDrawable drawable, boolean fadeOut) {
        this.holder = holder;
        this.source = source;
        this.startBounds = startBounds;
        this.currentBounds = currentBounds;
        this.endBounds = endBounds;
        this.drawable = drawable;
        this.fadeOut = fadeOut;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();

        int[] point;
        float val, s;
        Rect r;

        // The tag gives the layout of the source pair. Tag 9 holds an item view and a reusable
        // int[2]; any other tag holds the home screen and the item view.
        switch (source.tag) {
            case 9:
                DesktopItemView deskItemView = (DesktopItemView) source.first;

                point = (int[]) source.second;
                // The start bounds are the item's full on-screen rectangle.
                deskItemView.getLocationOnScreen(point);
                startBounds.set(
                        (float) point[0], (float) point[1], (float) (point[0] + deskItemView.getWidth()),
                        (float) (point[1] + deskItemView.getHeight())
                );
                break;
            default:
                HomeScreenView launcher = (HomeScreenView) source.first;
                DesktopItemView deskItemView1 = (DesktopItemView) source.second;

                point = new int[2];
                deskItemView1.getLocationOnScreen(point);
                // A home-screen scale of zero or below counts as 1.
                val = launcher.getScaleX() > 0.0F ? launcher.getScaleX() : 1.0F;

                // centre of the icon, scaled by the item and the home screen
                float scale = deskItemView1.getScaleX() * val;
                float cx = (float) deskItemView1.getWidth() * scale / 2.0F + (float) point[0];
                GridMetrics grid = launcher.grid;
                float cy = (grid.iconSize / 2.0F + grid.labelOffset) * scale + (float) point[1];
                // s is a half-width, so the start is a square 0.4 icon sizes wide around the icon
                // centre. For example, iconSize 100 and scale 1 give s = 20, which makes a
                // 40-pixel square.
                s = grid.iconSize * scale * 0.2F;
                startBounds.set(cx - s, cy - s, cx + s, cy + s);
                break;
        }

        View container = holder.parent;
        int[] location = holder.location;
        container.getLocationOnScreen(location);
        // Converts the start bounds from screen coordinates to coordinates relative to
        // holder.parent.
        startBounds.offset(-location[0], -location[1]);

        // Each edge is blended on its own, all with the same progress value.
        currentBounds.left = AnimMath.interpolate(startBounds.left, endBounds.left, progress, endBounds.left);
        currentBounds.top = AnimMath.interpolate(startBounds.top, endBounds.top, progress, endBounds.top);
        currentBounds.right = AnimMath.interpolate(startBounds.right, endBounds.right, progress, endBounds.right);
        currentBounds.bottom = AnimMath.interpolate(startBounds.bottom, endBounds.bottom, progress, endBounds.bottom);

        r = holder.bounds;
        // Rounds into the holder's shared Rect, which the drawable then takes as its bounds.
        currentBounds.round(r);
        BitmapDrawable drawable = this.drawable;
        drawable.setBounds(r);
        if (fadeOut) {
            // Alpha stays at 230 up to progress 0.5, then falls in a straight line to 0 at 1. At
            // 0.75, for example, it is round(0.5 × 230) = 115.
            drawable.setAlpha(
                    Math.round(
                            Math.min(1.0F, (1.0F - progress) * 2.0F)
                                    * 230.0F
                    )
            );
        }

        // Asks the drawable's callback to redraw with the new bounds and alpha.
        drawable.invalidateSelf();
    }
}
