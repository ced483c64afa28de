/*
 * Gives each thread its own handler through a ThreadLocal. addCallback lists an animator once,
 * with an optional start time delay ms ahead of uptime. The first animator added to an empty list
 * posts a frame callback built from frameTask to the thread's Choreographer and starts following
 * the duration scale. durationScale stays 1.0 below API 33; otherwise ScaleListener mirrors the
 * system value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

/**
 * One per thread (as dynamicanimation's AnimationHandler): the running SpringAnimators, stepped
 * on each display frame by frameTask (ActionTask3 kind 5, set by the owner), with the animator
 * duration scale followed from API 33.
 */
public final class AnimationFrameHandler {
    /**
     * Choreographer.getInstance is per thread, so a per-thread handler has each thread's animators
     * stepped by that thread's own frames.
     */
    private static final ThreadLocal<AnimationFrameHandler> INSTANCE = new ThreadLocal<>();

    /** What the frame step is handed: its owner is this handler. */
    public static final class Dispatcher {
        public final Object owner;

        public Dispatcher(Object owner) {
            this.owner = owner;
        }
    }

    /** The frames' source. */
    public static final class FrameScheduler {
        /**
         * Choreographer.getInstance needs a thread with a Looper, so getInstance of this handler
         * needs one as well.
         */
        public final Choreographer choreographer = Choreographer.getInstance();
    }

    /** The system's animator duration scale kept in durationScale (API 33 and later). */
    public final class ScaleListener implements ValueAnimator.DurationScaleChangeListener {
        public boolean registered;

        public final void register() {
            if (Build.VERSION.SDK_INT >= 33 && !registered) {
                // The current scale is read before registering, so durationScale is right even if
                // the scale never changes afterwards.
                durationScale = ValueAnimator.getDurationScale();
                // registered keeps the call's result, so a failed registration is tried again on
                // the next register and unregister then does nothing.
                registered = ValueAnimator.registerDurationScaleChangeListener(this);
            }
        }

        public final void unregister() {
            if (Build.VERSION.SDK_INT >= 33 && registered) {
                ValueAnimator.unregisterDurationScaleChangeListener(this);
                registered = false;
            }
        }

        @Override
        public final void onChanged(float scale) {
            durationScale = scale;
        }
    }

    public final ArrayList callbacks = new ArrayList();
    /**
     * Holds, for each delayed animator, the uptime at which its start is due.
     */
    public final SimpleArrayMap<Object, Long> delayedStartTimes = new SimpleArrayMap<>();
    public final Dispatcher dispatcher = new Dispatcher(this);
    public final FrameScheduler frameScheduler = new FrameScheduler();
    public final ScaleListener scaleListener = new ScaleListener();
    public float durationScale = 1.0f;
    public boolean listDirty;
    /** The frame step; set by the owner before the first animator is added. */
    public Runnable frameTask;

    public static AnimationFrameHandler getInstance() {
        AnimationFrameHandler handler = INSTANCE.get();
        if (handler == null) {
            handler = new AnimationFrameHandler();
            INSTANCE.set(handler);
        }
        return handler;
    }

    /** animator stepped from the next frame on, or once delay ms have passed. */
    public final void addCallback(Object animator, long delay) {
        // Only an empty list posts a frame callback, so adding more animators does not book extra
        // frames.
        if (callbacks.isEmpty()) {
            frameScheduler.choreographer.postFrameCallback(new FrameTask(frameTask, (byte) 0));
            scaleListener.register();
        }
        // contains keeps an animator from being listed twice; a repeated add can only update its
        // delay.
        if (!callbacks.contains(animator)) {
            callbacks.add(animator);
        }
        if (delay > 0L) {
            // A delay of 300 at uptime 10,000 stores 10,300. A delay of 0 or less stores nothing
            // and leaves any earlier entry in place.
            delayedStartTimes.put(animator, SystemClock.uptimeMillis() + delay);
        }
    }
}
