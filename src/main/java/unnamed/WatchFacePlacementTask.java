/*
 * Deferred action that, once run, adds the chosen watch face as a widget with the given span.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 1: once room is made, the chosen watch face is added as a widget of the span's dp size. */
public final class WatchFacePlacementTask implements Runnable {
    public final MainActivity activity;
    public final String watchFace;
    public final int[] span;
    public final byte kind;

    public WatchFacePlacementTask(MainActivity activity, String watchFace, int[] span, byte kind) {
        this.activity = activity;
        this.watchFace = watchFace;
        this.span = span;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The span array is passed on as is; its contents are not checked here.
        this.activity.addWidget(this.watchFace, this.span, false);
    }
}
