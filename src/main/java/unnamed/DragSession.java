/*
 * Builds a drag shadow from a bitmap snapshot and keeps it in parent's coordinates. start places
 * the shadow over the source, moveTo follows the finger by its offset from the start point, and
 * copyBounds reports where the shadow is. finish, cancel or animateBack end the drag. view is the
 * state these methods share. Without it, every method after start does nothing, except
 * animateBack, which then just runs its action. Screen distances are divided by parent's scale on
 * each call, so they come out right at any scale.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The drag shadow of a home item: a snapshot of the item's view, added to parent, that follows
 * the finger. Positions come in screen pixels and are turned into parent coordinates, so a parent
 * scaled down in edit mode still keeps the shadow under the finger.
 */
public final class DragSession {

    public final ViewGroup parent;
    /** The shadow; null before start and after finish or cancel. */
    public ImageView view;
    /**
     * The finger's screen point at start, against which moveTo measures movement.
     */
    public float startRawX;
    public float startRawY;
    /**
     * The shadow's first position in parent coordinates.
     */
    public float startLeft;
    public float startTop;
    /** Scratch for the parent's place on screen, reused on every frame of an icon's flight. */
    public final int[] location = new int[2];
    /** The flying icon's bounds in parent coordinates, reused on every frame. */
    public final Rect bounds = new Rect();

    public DragSession(ViewGroup parent) {
        this.parent = parent;
    }

    /** Shows the snapshot of source over it; rawX, rawY is the screen point the drag starts from. */
    public final void start(View source, float rawX, float rawY) {
        // At least 1 by 1, since a bitmap cannot be made with a zero side, as happens for a view
        // not yet laid out.
        int w = Math.max(1, source.getWidth());
        int h = Math.max(1, source.getHeight());
        Bitmap snapshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The snapshot is taken at the view's own unscaled size.
        source.draw(new Canvas(snapshot));

        float scale = parentScale();
        int[] sourceLoc = new int[2];
        int[] parentLoc = new int[2];
        source.getLocationOnScreen(sourceLoc);
        parent.getLocationOnScreen(parentLoc);
        float sourceScale = 1.0f;
        // Only the source's direct parent scale is used, and only when that parent is not parent
        // itself; a zero or negative scale counts as 1.
        if (source.getParent() instanceof View && source.getParent() != parent) {
            sourceScale = ((View) source.getParent()).getScaleX() > 0 ? ((View) source.getParent()).getScaleX() : 1.0f;
        }

        ImageView shadow = new ImageView(parent.getContext());
        shadow.setImageBitmap(snapshot);
        shadow.setScaleType(ImageView.ScaleType.FIT_XY);
        // The size is in parent units: width 100, a source parent at scale 0.8 and parent at scale
        // 0.5 give round(100 × 0.8 / 0.5) = 160, which parent draws 80 px wide, the source's width
        // on screen.
        int shadowW = Math.round(w * sourceScale / scale);
        int shadowH = Math.round(h * sourceScale / scale);
        shadow.setLayoutParams(new ViewGroup.LayoutParams(shadowW, shadowH));
        // Measured and laid out by hand so its width and height are set at once, before any layout
        // pass; copyBounds relies on them.
        shadow.measure(View.MeasureSpec.makeMeasureSpec(shadowW, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(shadowH, View.MeasureSpec.EXACTLY));
        shadow.layout(0, 0, shadowW, shadowH);
        // The shadow is laid out at 0, 0 and placed by translation alone; a source 300 px right of
        // parent's left edge, with parent at scale 0.5, gives a start of 600.
        startLeft = (sourceLoc[0] - parentLoc[0]) / scale;
        startTop = (sourceLoc[1] - parentLoc[1]) / scale;
        shadow.setTranslationX(startLeft);
        shadow.setTranslationY(startTop);
        // 8 dp of elevation lifts it above siblings that have none and gives it a shadow.
        shadow.setElevation(parent.getResources().getDisplayMetrics().density * 8);
        startRawX = rawX;
        startRawY = rawY;
        // Added last, so it is the top child.
        parent.addView(shadow);
        view = shadow;
    }

    /** Moves the shadow by how far the finger has moved from the start point. */
    public final void moveTo(float rawX, float rawY) {
        if (view == null) return;
        float scale = parentScale();
        // A 50 px finger move with parent at scale 0.5 moves the shadow 100 parent units, which is
        // 50 px on screen.
        view.setTranslationX(startLeft + (rawX - startRawX) / scale);
        view.setTranslationY(startTop + (rawY - startRawY) / scale);
    }

    /** The shadow's current rectangle in parent coordinates. */
    public final void copyBounds(Rect out) {
        if (view == null) return;
        // Since layout put the shadow at 0, 0, the rounded translation is its top-left corner.
        int left = Math.round(view.getTranslationX());
        int top = Math.round(view.getTranslationY());
        out.set(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /**
     * The shadow flies over duration ms to where target now stands on the screen (fading out on
     * the way when fade is true), then goes away and endAction runs (null: nothing). Without a
     * shadow endAction runs at once.
     */
    public final void animateBack(BoundsProvider target, boolean fade, long duration, Runnable endAction) {
        ImageView shadow = view;
        if (shadow == null) {
            if (endAction != null) endAction.run();
            return;
        }
        // Cleared before the flight, so moveTo, copyBounds, finish and cancel leave the flying
        // shadow alone, and a new start can begin at once.
        view = null;
        RectF bounds = new RectF();
        // The target is read once, so a target that moves during the flight is not followed.
        target.fillScreenBounds(bounds);
        int[] parentLoc = new int[2];
        parent.getLocationOnScreen(parentLoc);
        float scale = parentScale();
        // Only position and alpha change; the shadow keeps its size and is not resized to the
        // target.
        shadow.animate()
                .translationX((bounds.left - parentLoc[0]) / scale)
                .translationY((bounds.top - parentLoc[1]) / scale)
                .alpha(fade ? 0.0f : 1.0f)
                .setDuration(duration)
                .setInterpolator(Interpolators.STANDARD)
                .withEndAction(() -> {
                    // The shadow is removed from parent only when the flight ends.
                    parent.removeView(shadow);
                    if (endAction != null) endAction.run();
                })
                .start();
    }

    /** The drop is done: the shadow goes away. */
    public final void finish() {
        // finish and cancel do the same thing; only the name tells which one happened.
        remove();
    }

    /** The drag was called off: the shadow goes away. */
    public final void cancel() {
        remove();
    }

    private void remove() {
        // A second call, or one made before start, does nothing.
        if (view != null) {
            parent.removeView(view);
            view = null;
        }
    }

    private float parentScale() {
        // A zero or negative scale counts as 1, so there is never a division by zero.
        float s = parent.getScaleX();
        return s > 0 ? s : 1.0f;
    }
}
