/*
 * Keeps a layered photo wallpaper drawn on demand. setWallpaper builds a DepthRenderer off the
 * main thread and swaps it in on the main thread. Each onDraw passes the renderer one offset, made
 * from motion, scroll and drift, together with the clock strings. Touch and sensor callbacks write
 * motionX/motionY, and every frame reads them. There is no render loop: each frame schedules the
 * next, right away while drifting or crossfading and otherwise at the next minute, cycle or drift
 * start. updatePaused folds cover, attachment and visibility into one flag that stops both that
 * scheduling and the accelerometer.
 */
package com.calroro.maclauncher.depth;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.MathUtil;

/**
 * The depth wallpaper behind the home pages: the photo's layers with the clock between them
 * (DepthRenderer), moved by the tilt or the finger (setMotion), by the page scroll
 * (setScrollOffset) and, when animate is on and the user has been idle a while, by a slow drift.
 * With autoCycle the clock changes between time and date every cycleIntervalMs. Covered by a
 * blurred panel, or with its window hidden, the view is paused and draws no frames.
 */
public class DepthWallpaperView extends View implements SensorEventListener {
    /**
     * Static and single-threaded, so the loads of every instance run one at a time, in the order
     * they were asked for.
     */
    public static final ExecutorService loader = Executors.newSingleThreadExecutor();
    /** Idle time before the drift starts, and how long it takes to swell to full size. */
    public static final long DRIFT_DELAY_MS = 3000L;
    /**
     * Length of one time/date crossfade; onDraw turns the time since transitionStartMs into a 0 to
     * 1 fraction of it.
     */
    public static final long CROSSFADE_MS = 600L;

    public final int[] windowLocation = new int[2];
    /**
     * The wallpaper asked for last; it is set before its renderer is ready, so while a load runs
     * it can differ from what is drawn.
     */
    public DepthWallpaper current;
    public DepthRenderer renderer;
    /** The back picture of the current renderer. */
    public Bitmap backgroundBitmap;
    public int mode = DepthSupport.MOTION_NONE;
    public boolean animate;
    public boolean autoCycle;
    /**
     * Zero or less turns the time/date cycle off, since both onDraw checks require it to be
     * positive.
     */
    public long cycleIntervalMs = 10000L;
    /**
     * Uptime at which the last crossfade finished; the next one starts cycleIntervalMs after it.
     */
    public long cycleStartMs;
    /**
     * Uptime of the last forwarded touch; only handleTouch sets it, so tilt alone does not hold
     * off the drift.
     */
    public long lastInteraction;
    /**
     * Derived only by updatePaused; while true, no next frame is scheduled.
     */
    public boolean paused;
    public boolean covered;
    public boolean attached;
    /** A time/date crossfade is running. */
    public boolean transitioning;
    public long transitionStartMs;
    public boolean showingDate;
    /**
     * 0.5 is the middle page, where the scroll adds nothing to the horizontal offset.
     */
    public float scrollOffset = 0.5f;
    public boolean scrolling;
    /** Smoothed tilt or finger position, -1 to 1. */
    public float motionX;
    public float motionY;
    /**
     * Fetched the first time tilt is wanted and kept after that.
     */
    public SensorManager sensorManager;
    /**
     * True only after registerListener has run, so unregisterListener is never called without a
     * matching registration.
     */
    public boolean listening;
    /** Bumped by each setWallpaper that loads or hides, so a slower earlier load is dropped. */
    public int loadGeneration;

    public DepthWallpaperView(Context context) {
        this(context, null);
    }

    public DepthWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Motion of the given mode, or none when disabled. */
    public final void setMotion(int motionType, boolean enabled) {
        // The same mode returns early and keeps the current position; a new mode starts from the
        // centre rather than from the old mode's position.
        int newMode = enabled ? motionType : DepthSupport.MOTION_NONE;
        if (newMode == mode) return;
        mode = newMode;
        motionX = 0.0f;
        motionY = 0.0f;
        updateListening();
        invalidate();
    }

    public final void setAnimate(boolean on) {
        animate = on;
        invalidate();
    }

    /** Covered by a blurred panel: nothing of it shows, so it stops moving and drawing frames. */
    public final void setCovered(boolean isCovered) {
        covered = isCovered;
        updatePaused();
    }

    /** offset 0 to 1 across the home pages; with scrolling off the layers stay centred. */
    public final void setScrollOffset(float offset, boolean isScrolling) {
        // Clamped to 0..1; while paused there is no redraw here, because updatePaused invalidates
        // when the view comes back.
        scrollOffset = Math.max(0.0f, Math.min(1.0f, offset));
        scrolling = isScrolling;
        if (!paused) invalidate();
    }

    /**
     * Shows wallpaper (null hides the view). The layers' pictures are cut to the screen on the
     * loader thread; the old renderer is kept until the new one is ready.
     */
    public final void setWallpaper(final DepthWallpaper wallpaper) {
        // The same wallpaper object already rendered is only shown again, not reloaded; while its
        // load is still running, renderer is null and a second load starts, and the first one is
        // then dropped.
        if (wallpaper != null && wallpaper == current && renderer != null) {
            setVisibility(VISIBLE);
            return;
        }
        // Bumped before either branch, so hiding the view also cancels a load that is still
        // running.
        final int generation = ++loadGeneration;
        if (wallpaper == null) {
            current = null;
            replaceRenderer(null);
            setVisibility(GONE);
            return;
        }
        current = wallpaper;
        setVisibility(VISIBLE);
        // The background task uses the application context rather than the view's.
        final Context context = getContext().getApplicationContext();
        loader.execute(() -> {
            // One slot per layer, in layer order; layers that are not images or have no file keep
            // a null slot.
            final Bitmap[] bitmaps = new Bitmap[wallpaper.layers.size()];
            for (int i = 0; i < bitmaps.length; i++) {
                DepthWallpaper.Layer layer = wallpaper.layers.get(i);
                if (layer.isImage() && layer.file != null) {
                    bitmaps[i] = DepthWallpaperHelper.createScreenBitmap(context, wallpaper, new File(layer.file));
                }
            }
            // loadGeneration is written only on the main thread, so the comparison is done there
            // after posting.
            post(() -> {
                if (generation != loadGeneration) {
                    // A newer request has won, so these bitmaps will never be drawn and are
                    // recycled at once.
                    for (Bitmap bmp : bitmaps) if (bmp != null) bmp.recycle();
                    return;
                }
                replaceRenderer(new DepthRenderer(wallpaper, bitmaps));
            });
        });
    }

    public final void replaceRenderer(DepthRenderer next) {
        DepthRenderer old = renderer;
        renderer = next;
        backgroundBitmap = null;
        if (next != null) {
            // backgroundBitmap becomes the first non-null bitmap in layer order, or stays null
            // when no layer has an image.
            for (Bitmap bmp : next.bitmaps) {
                if (bmp != null) {
                    backgroundBitmap = bmp;
                    break;
                }
            }
        }
        // The old renderer is recycled only after renderer points to the new one, so onDraw never
        // gets a recycled one.
        if (old != null) old.recycle();
        invalidate();
    }

    /** A forwarded touch (raw screen coordinates; windowX/windowY: this view in the window). */
    public final void handleTouch(MotionEvent e, int windowX, int windowY) {
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is zero, and the division below would divide by zero.
        if (w == 0 || h == 0) return;
        lastInteraction = SystemClock.uptimeMillis();
        int action = e.getActionMasked();
        float x;
        float y;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Let go, the layers settle back to the middle.
            x = 0.0f;
            y = 0.0f;
        } else {
            int[] screen = new int[2];
            getLocationOnScreen(screen);
            // Maps the touch to -1..1 from the view's centre: with w 1080, a touch 810 px from the
            // left edge gives (810 - 540) / 540 = 0.5.
            x = ((e.getRawX() - screen[0]) - w / 2.0f) / (w / 2.0f);
            y = ((e.getRawY() - screen[1]) - h / 2.0f) / (h / 2.0f);
        }
        // Clamped to -1..1 before blending with weight 0.3; release blends toward 0 the same way.
        motionX = MathUtil.blend(Math.max(-1.0f, Math.min(1.0f, x)), motionX, 0.3f, motionX);
        motionY = MathUtil.blend(Math.max(-1.0f, Math.min(1.0f, y)), motionY, 0.3f, motionY);
        invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updatePaused();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        updatePaused();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updatePaused();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updatePaused();
    }

    public final void updatePaused() {
        boolean wasPaused = paused;
        // Paused when any of these holds: covered, detached, window not visible, or the view or
        // one of its parents not shown.
        paused = covered || !attached || getWindowVisibility() != VISIBLE || !isShown();
        updateListening();
        // Only the move from paused to running invalidates, because a paused onDraw scheduled no
        // next frame.
        if (wasPaused && !paused) invalidate();
    }

    /** The accelerometer runs only in tilt mode while the view is not paused. */
    public final void updateListening() {
        boolean wanted = mode == DepthSupport.MOTION_TILT && !paused;
        if (wanted && !listening) {
            if (sensorManager == null) {
                sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            }
            // With no manager or no accelerometer, listening stays false and the next call tries
            // again.
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
                listening = true;
            }
        } else if (!wanted && listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
        float ax = event.values[0];
        float ay = event.values[1];
        // In landscape the device axes are swapped so that x stays the screen's horizontal.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float t = ax;
            ax = ay;
            ay = t;
        }
        // A quarter of gravity either way is full motion; held at about 30 degrees (ay 5) is level.
        float x = Math.max(-1.0f, Math.min(1.0f, -ax / 2.45f));
        // Example: ax -2.45 gives x 1; ay 5 gives y 0 and ay 7.45 gives y 1; values beyond these
        // clamp.
        float y = Math.max(-1.0f, Math.min(1.0f, (ay - 5.0f) / 2.45f));
        // Tilt blends with weight 0.15, where touch uses 0.3.
        motionX = MathUtil.blend(x, motionX, 0.15f, motionX);
        motionY = MathUtil.blend(y, motionY, 0.15f, motionY);
        if (!paused) invalidate();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DepthRenderer r = renderer;
        if (r == null) return;
        long now = SystemClock.uptimeMillis();
        float x = motionX;
        float y = motionY;
        // Across the pages the scroll adds -1 to 1: offset 1 adds 1 and offset 0 subtracts 1.
        if (scrolling) x += (scrollOffset - 0.5f) * 2.0f;
        boolean drifting = false;
        long idle = now - lastInteraction;
        if (animate && idle > DRIFT_DELAY_MS) {
            // A slow figure of eight, swelling in over the second after the idle delay.
            float swell = Math.min(1.0f, (idle - DRIFT_DELAY_MS) / 1000.0f);
            // x repeats every 8000 ms and y at twice that rate; with full swell their amplitudes
            // are 0.5 and 0.25.
            double t = now / 4000.0 * Math.PI;
            x += (float) (Math.sin(t) * 0.5 * swell);
            y += (float) (Math.sin(t * 2) * 0.25 * swell);
            drifting = true;
        }
        // A crossfade starts once cycleIntervalMs has passed since cycleStartMs, but never while
        // one is already running.
        if (autoCycle && !transitioning && cycleIntervalMs > 0 && now - cycleStartMs >= cycleIntervalMs) {
            transitioning = true;
            transitionStartMs = now;
        }
        float crossfade = 0.0f;
        if (transitioning) {
            // Example: 300 ms into the crossfade gives 0.5; at 600 ms or later the swap below
            // takes effect.
            crossfade = Math.min(1.0f, (now - transitionStartMs) / (float) CROSSFADE_MS);
            if (crossfade >= 1.0f) {
                transitioning = false;
                // Once the fade is complete the shown text flips, the interval restarts from now,
                // and this frame draws the flipped text with no fade.
                showingDate = !showingDate;
                cycleStartMs = now;
                crossfade = 0.0f;
            }
        }
        // The time follows the user's 12/24-hour setting; the date pattern is fixed.
        String time = DateFormat.getTimeFormat(getContext()).format(new Date());
        String date = DateFormat.format("EEE d MMM", new Date()).toString();
        String shown = showingDate ? date : time;
        String next = showingDate ? time : date;
        // Motion, scroll and drift add up, for example 1 + 0.5 with full tilt on the last page, so
        // the sum is clamped to ±1.5.
        r.draw(canvas, getWidth(), getHeight(), Math.max(-1.5f, Math.min(1.5f, x)), Math.max(-1.5f, Math.min(1.5f, y)),
                shown, transitioning ? next : null, crossfade);
        // A paused view still draws the requested frame but schedules none after it.
        if (paused) return;
        if (drifting || transitioning) {
            postInvalidateOnAnimation();
        } else {
            // Still: the next frame is the next minute's clock, or the next time/date change.
            long wait = 60000L - System.currentTimeMillis() % 60000L;
            // The 16 ms floor keeps the delay positive when the cycle or drift moment has already
            // passed.
            if (autoCycle && cycleIntervalMs > 0) wait = Math.min(wait, Math.max(16L, cycleStartMs + cycleIntervalMs - now));
            if (animate) wait = Math.min(wait, Math.max(16L, lastInteraction + DRIFT_DELAY_MS - now));
            postInvalidateDelayed(wait);
        }
    }
}
