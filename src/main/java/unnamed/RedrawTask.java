/*
 * Runnable whose kind chooses what it does with target. Kind 9 steps a TopViewDrawing animation
 * and re-posts itself. Kind 11 hides the soft keyboard of an Activity, and any other kind does
 * nothing.
 */
package unnamed;

import desktop.CustomViews.TopViewDrawing;

/**
 * Posted redraw steps, by kind. 9: one frame of TopViewDrawing's particle effect, re-posted every
 * 16 ms while particles are alive. 11: the profile screen's keyboard put away after the camera.
 * (The other kinds belong to callers not built yet.)
 */
public final class RedrawTask implements Runnable {

    public final Object target;
    public final byte kind;

    public RedrawTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                TopViewDrawing drawing = (TopViewDrawing) target;
                // Re-posting stops once animating is false or step returns false. The same
                // instance is re-posted, so each chain has one pending frame at a time.
                if (drawing.animating && drawing.step()) drawing.animHandler.postDelayed(this, 16L);
                return;
            }
            case 11: {
                // A while after the camera's result the profile screen is shown again: the
                // keyboard the name field brought back is put away.
                android.app.Activity activity = (android.app.Activity) target;
                // With no focused view there is no window token to hide the keyboard from, so
                // nothing is done.
                android.view.View focus = activity.getCurrentFocus();
                if (focus != null) {
                    ((android.view.inputmethod.InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                return;
            }
            default:
        }
    }
}
