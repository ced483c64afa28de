/*
 * Constants for the three motion modes stored as motion_type, plus a test for which mode takes
 * forwarded touches.
 */
package com.calroro.maclauncher.depth;

/**
 * The depth wallpaper's motion modes: still, following the phone's tilt, or following the finger.
 */
public final class DepthSupport {
    public static final int MOTION_NONE = 0;
    public static final int MOTION_TILT = 1;
    public static final int MOTION_TOUCH = 2;

    private DepthSupport() {
    }

    /** Whether the mode takes the touches the home screen forwards. */
    public static boolean isSupported(int mode) {
        // True only for touch mode; none and tilt return false.
        return mode == MOTION_TOUCH;
    }
}
