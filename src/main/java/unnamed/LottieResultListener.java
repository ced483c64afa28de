/*
 * Listener for one Lottie tile load; its kind chooses success or failure. Success hands the
 * resource to activity.advanceAnimation. Failure logs and moves activity.animationIndex past this
 * tile before loading the next, so one bad file does not stall the rest.
 */
package unnamed;

import android.util.Log;

import com.airbnb.lottie.LottieListener;
import com.calroro.maclauncher.activity.MainActivity;

/**
 * The answer to loading one control-centre tile animation: kind 0 (loaded) puts it on its tile
 * and loads the next; kind 1 (failed) logs it and goes on with the next tile.
 */
public final class LottieResultListener implements LottieListener {
    public final MainActivity activity;
    public final int rawRes;
    public final byte kind;

    public LottieResultListener(MainActivity activity, int rawRes, byte kind) {
        this.activity = activity;
        this.rawRes = rawRes;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        MainActivity activity = this.activity;
        if (this.kind == 0) {
            activity.advanceAnimation(this.rawRes);
            return;
        }
        // The result is passed as the cause only when it is a Throwable.
        Log.w("MainActivity", "tile animation not loaded", result instanceof Throwable ? (Throwable) result : null);
        int index = activity.animationIndex;
        // The index advances only when this resource is still the current frame, so a late failure
        // for an earlier tile cannot skip a tile; the length check keeps the read in bounds.
        if (activity.animationFrames != null && index < activity.animationFrames.length && activity.animationFrames[index] == this.rawRes) {
            activity.animationIndex = index + 1;
            activity.loadLottieIcon();
        }
    }
}
