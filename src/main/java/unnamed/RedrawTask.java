package unnamed;

import desktop.CustomViews.TopViewDrawing;

/**
 * Posted redraw steps, by kind. 9: one frame of TopViewDrawing's particle effect, re-posted every
 * 16 ms while particles are alive. (The other kinds belong to callers not built yet.)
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
                if (drawing.animating && drawing.step()) drawing.animHandler.postDelayed(this, 16L);
                return;
            }
            default:
        }
    }
}
