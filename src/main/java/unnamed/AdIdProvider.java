/*
 * Tracks a daily spin feature's cooldown in shared static fields and drives a single live
 * SpinDialog, alongside unrelated helpers for app-picker intents, hex encoding, query strings, a
 * background executor and merging SelectionTree values. showSpinDialog records the dialog in a
 * weak reference and then calls updateSpinButton, which ignores any dialog that is not the
 * recorded one. updateSpinButton checks a saved extra-spin flag first. It then reuses the cached
 * cooldown fields when a "check" arrives within 60 seconds of lastCheckTime, and otherwise hands
 * the work to a new thread. secondsUntilNextSpin and formatCountdown turn these static timings
 * into countdown values and text.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.game.studio.launcherwidgets.ui.AppPickerActivity;
import com.themestime.mac.ui.launcher.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

public abstract class AdIdProvider {

    /**
     * Cooldown state shared by every caller; lastCheckTime, cooldownActive and cooldownSeconds
     * feed the cached path in updateSpinButton.
     */
    public static long lastSpinTime = 0;
    public static int resetIntervalSeconds = 0;
    public static long lastCheckTime = 0;
    public static boolean cooldownActive = false;
    public static int cooldownSeconds = 0;
    /**
     * Weak so the dialog can be garbage collected after it closes, after which getSpinDialog
     * returns null.
     */
    public static WeakReference spinDialogRef;
    public static ExecutorService executor;

    public static SpinDialog getSpinDialog() {
        return spinDialogRef != null ? (SpinDialog) spinDialogRef.get() : null;
    }

    public static void updateSpinButton(final SpinDialog dialog, final Context ctx, final String intentAction) {
        // A stale dialog gets no updates, whether a later showSpinDialog replaced it or the
        // reference has been cleared.
        if (dialog != getSpinDialog()) return;

        final String str = "extra_spin_granted";
        SharedPreferences prefs = PreferenceHelper.getPreferences(ctx.getApplicationContext());
        boolean extraSpinGranted = false;
        if (prefs != null) {
            extraSpinGranted = prefs.getBoolean(str, false);
        }
        // The saved extra spin overrides any cooldown, so the button is enabled regardless of
        // timing.
        if (extraSpinGranted) {
            dialog.oneSpinLeft = true;
            dialog.setSpinButtonEnabled(true);
            dialog.setStatusText(ctx.getString(R.string.one_spin_left));
            dialog.setCountdownVisible(false);
            return;
        }

        // A recent "check" reuses the cached cooldown state instead of starting a new lookup
        if ("check".equals(intentAction) && System.currentTimeMillis() - lastCheckTime < 60000) {
            // Example: cooldownSeconds 300 and a check 90 seconds ago give remaining 210, shown as
            // 3 minutes; Math.max holds it at 0 once the cooldown has run out.
            long elapsed = (System.currentTimeMillis() - lastCheckTime) / 1000L;
            int remaining = Math.max(0, cooldownSeconds - (int) elapsed);
            if (!cooldownActive) {
                dialog.setSpinButtonEnabled(true);
                dialog.setStatusText(ctx.getString(R.string.one_spin_left));
                dialog.setCountdownVisible(false);
            } else {
                dialog.setSpinButtonEnabled(false);
                dialog.setStatusText(ctx.getString(R.string.next_spin_in, formatCountdown(ctx, remaining)));
                if (!dialog.countdownVisible) {
                    dialog.setCountdownVisible(true);
                }
            }
            return;
        }

        // Older checks and other actions start a fresh lookup off the calling thread, with the
        // dialog, context and action passed along.
        Thread worker = new Thread(new MultiTaskRunnable(dialog, ctx, intentAction, (byte) 17));
        worker.start();
    }

    /**
     * Seconds are dropped, not rounded: 3725 gives hours 1, rem 125, minutes 2 and the
     * hours-minutes string, while 59 gives the under-a-minute string.
     */
    public static String formatCountdown(Context ctx, int totalSeconds) {
        int hours = totalSeconds / 3600;
        int rem = totalSeconds % 3600;
        int minutes = rem / 60;
        if (hours > 0) {
            return ctx.getString(R.string.countdown_hours_minutes, hours, minutes);
        } else if (minutes > 0) {
            return ctx.getString(R.string.countdown_minutes, minutes);
        } else {
            return ctx.getString(R.string.countdown_under_a_minute);
        }
    }

    public static int secondsUntilNextSpin() {
        // Without a recorded spin, count down to the next midnight
        if (lastSpinTime == 0L) {
            Calendar cal = Calendar.getInstance();
            long now = cal.getTimeInMillis();
            // Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, and 6 is
            // DAY_OF_YEAR, so the calendar moves to midnight today and then one day ahead.
            cal.set(11, 0);
            cal.set(12, 0);
            cal.set(13, 0);
            cal.set(14, 0);
            cal.add(6, 1);
            long next = cal.getTimeInMillis();
            return (int) ((next - now) / 1000L);
        }
        // Example: resetIntervalSeconds 86400 and a spin 3600 seconds ago give 82800; once the
        // interval has passed the result stays at 0.
        long elapsed = (System.currentTimeMillis() - lastSpinTime) / 1000L;
        return Math.max(0, resetIntervalSeconds - (int) elapsed);
    }

    public static Intent createPickAppIntent(Context ctx, int widgetId, int slot) {
        // The data URI keeps intents for different widget and slot pairs unequal under
        // Intent.filterEquals, which ignores extras.
        return new Intent(ctx, AppPickerActivity.class)
                .putExtra("appWidgetId", widgetId)
                .putExtra("slot", slot)
                .setData(Uri.parse("launcherwidget://pick-app/" + widgetId + "/" + slot));
    }

    public static void showSpinDialog(BaseActivity activity) {
        SpinDialog dialog = new SpinDialog(activity);
        // The reference is stored before updateSpinButton runs, because that call returns early
        // unless this dialog is the recorded one.
        spinDialogRef = new WeakReference(dialog);
        dialog.setOnDismissListener(new DismissListener(dialog, (byte) 7));
        dialog.cancelListener = new CancelListener(dialog, activity, (byte) 11);
        dialog.categoryListener = new CategoryListener(activity, dialog, (byte) 3);
        dialog.show();
        updateSpinButton(dialog, activity, "check");
    }

    public static final char[] upperHexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final char[] lowerHexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        // Odd length is logged and returns null; a non-hex pair instead throws
        // NumberFormatException from Integer.parseInt.
        if (len % 2 != 0) {
            Logger2.log("Hex string has odd number of characters");
            return null;
        } else {
            byte[] result = new byte[len / 2];
            int idx = 0;
            for (int i = 0; i < len; i += 2) {
                String pair = hex.substring(i, i + 2);
                // Example: "0aFF" gives bytes 10 and -1, since the cast keeps the low eight bits
                // of values up to 255.
                result[idx++] = (byte) Integer.parseInt(pair, 16);
            }
            return result;
        }
    }

    public static String bytesToUpperHex(byte[] in) {
        int len = in.length;
        StringBuilder hex = new StringBuilder(len + len);
        for (int i = 0; i < len; i++) {
            // Masking before the shift stops sign extension: byte -1 gives index 15 for both
            // nibbles, so "FF".
            hex.append(upperHexDigits[(in[i] & 240) >>> 4]);
            hex.append(upperHexDigits[in[i] & 15]);
        }
        return hex.toString();
    }

    public static String bytesToLowerHex(byte[] in) {
        int len = in.length;
        char[] out = new char[len + len];
        int idx = 0;
        for (int i = 0; i < in.length; i++) {
            // The & 255 mask plays the same role here, so byte -16 yields "f0".
            out[idx] = lowerHexDigits[(in[i] & 255) >>> 4];
            out[idx + 1] = lowerHexDigits[in[i] & 15];
            idx += 2;
        }
        return new String(out);
    }

    public static void appendQueryParams(List src, StringBuilder dstBuilder) {
        // The list holds alternating keys and values
        IntProgression range = RangesKt.step(RangesKt.until(0, src.size()), 2);
        // Example: ["a","1","b",null] visits indexes 0 and 2 and appends "a=1&b"; a null value
        // leaves the key bare, and an empty list appends nothing. The list needs an even size,
        // since each step reads start + 1.
        int start = range.getFirst();
        int end = range.getLast();
        int step = range.getStep();
        if (step > 0 && start <= end || step < 0 && end <= start) {
            while (true) {
                String key = (String) src.get(start);
                String value = (String) src.get(start + 1);
                // No '&' is written before the first pair, and whatever the builder already holds
                // is not checked.
                if (start > 0) {
                    dstBuilder.append('&');
                }
                dstBuilder.append(key);
                if (value != null) {
                    dstBuilder.append('=');
                    dstBuilder.append(value);
                }
                if (start == end) {
                    break;
                }
                start += step;
            }
        }
    }

    /**
     * Synchronized so concurrent first calls create just one executor; every caller then shares
     * its single thread, so tasks run one at a time in submission order.
     */
    public static synchronized Executor getBackgroundExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ExoPlayer:BackgroundExecutor", (byte) 2));
        }
        return executor;
    }

    /**
     * Example: a null target with keys ["x","y"] builds a new SelectionTree holding the looked-up
     * x and y values, while a single key returns the looked-up value itself. A null target with
     * null or empty keys yields null, and a non-null target is returned with any looked-up values
     * added.
     */
    public static SelectionTree mergeByKeys(SelectionTree target, String[] keys, Map lookup) {
        int idx;
        if (target == null) {
            if (keys == null) return null;
            if (keys.length == 1) {
                target = (SelectionTree) lookup.get(keys[0]);
            } else if (keys.length > 1) {
                target = new SelectionTree();
                for (idx = 0; idx < keys.length; idx++) {
                    target.add((SelectionTree) lookup.get(keys[idx]));
                }
            }
        } else {
            if (keys != null && keys.length == 1) {
                target.add((SelectionTree) lookup.get(keys[0]));
            } else if (keys != null && keys.length > 1) {
                for (idx = 0; idx < keys.length; idx++) {
                    target.add((SelectionTree) lookup.get(keys[idx]));
                }
            }
        }
        return target;
    }
}
