/*
 * Finds, once and through reflection, the hidden activity-thread members that an activity relaunch
 * needs. Each lookup swallows every failure and leaves null, so callers must check before use.
 * queueStop uses the Activity fields and one of the two performStopActivity variants to post an
 * extra stop of a given activity token on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The activity thread's hidden members an activity relaunch uses before API 28 (as AndroidX's
 * ActivityRecreator; ActionTask3 kind 1): each is null where this platform lacks it, and the
 * relaunch then falls back to a plain recreate.
 */
public final class ActivityRelauncher {
    /**
     * The stop is posted here because activity-thread calls must run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * All lookups run once, when the class is first loaded. A missing class makes every findMethod
     * below return null.
     */
    public static final Class<?> activityThreadClass = findClass("android.app.ActivityThread");
    /**
     * mMainThread and mToken are read from the Activity class itself, not from a subclass.
     */
    public static final Field mainThreadField = findField("mMainThread");
    public static final Field tokenField = findField("mToken");
    /**
     * The three-argument form takes a reason string, and queueStop prefers it over the
     * two-argument form below.
     */
    public static final Method stopActivityMethod = findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method stopActivityLegacyMethod = findMethod("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up only on API 26 and 27 with this exact nine-parameter signature. On every other
     * level it stays null.
     */
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? findMethod("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private ActivityRelauncher() {
    }

    /**
     * Catches Throwable, not just ClassNotFoundException, so no failure here can break the class's
     * static setup.
     */
    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Depends on activityThreadClass being set first, which the field order above ensures.
     */
    private static Method findMethod(String name, Class<?>... types) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Stops the activity of token through the activity thread, when a relaunch left it paused
     * but not stopped; true when the stop was queued.
     */
    public static boolean queueStop(final Object token, final Activity activity) {
        // A null field lookup throws inside this try and ends as false, so a platform without the
        // fields never queues a stop.
        try {
            final Object activityThread = mainThreadField.get(activity);
            // The stop goes ahead only if the activity still carries this token. A new token means
            // it was already relaunched, so nothing is stopped.
            if (activityThread == null || tokenField.get(activity) != token) {
                return false;
            }
            // Posted, not run at once, so the stop happens after the message the main thread is
            // handling now.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (stopActivityMethod != null) {
                            // FALSE passes false for the boolean argument, and the string is the
                            // reason attached to the stop.
                            stopActivityMethod.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                        } else {
                            // If neither method was found this call throws, and the catch below
                            // drops the stop without telling anyone.
                            stopActivityLegacyMethod.invoke(activityThread, token, Boolean.FALSE);
                        }
                    } catch (Throwable t) {
                        // the activity goes on without the extra stop
                    }
                }
            });
            // true only means the stop was posted, and says nothing about whether it worked.
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
