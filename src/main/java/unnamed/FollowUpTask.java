/*
 * Runs the second half of a multi-step job. The job's four untyped arguments mean different things
 * for each kind, and run casts them to that kind's types. Kinds 12 and 14 only store values on
 * their targets. Kind 19 reads and writes the spin state in preferences and in AdIdProvider's
 * static fields before it updates the dialog. Kind 23 writes icon files on the current thread and
 * then posts MultiTaskRunnable kind 23 to the UI thread, so the apply step starts only after every
 * icon is written.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraManager;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.ThemeDetailActivity;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The second step of MultiTaskRunnable's kinds, chosen by kind: 12 the photo kit's copied pictures
 * and their labels become the album (main thread); 14 the torch camera found and its callback
 * registered are kept by the activity; 19 the spin wheel's answer for this device (main thread);
 * 23 a store theme's preview icons drawn into its cache folder, then the theme applied from there.
 */
public final class FollowUpTask implements Runnable {
    /**
     * Untyped arguments whose types depend on kind; a value of the wrong type for the kind fails
     * with a ClassCastException inside run.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Chooses the branch of run; any kind other than 12, 14, 19 or 23 reaches default and does
     * nothing.
     */
    public final byte kind;

    public FollowUpTask(Object first, Object second, Object third, Object fourth, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12: {
                PhotoAlbum album = (PhotoAlbum) this.first;
                // Unchecked cast: the element type of the list is not verified here, only when the
                // album reads its entries.
                ArrayList<String> labels = (ArrayList<String>) this.second;
                album.setPhotos(labels);
                return;
            }
            case 14: {
                MainActivity activity = (MainActivity) this.first;
                activity.cameraManager = (CameraManager) this.second;
                activity.cameraCallback = (TorchCallback) this.third;
                activity.cameraId = (String) this.fourth;
                // Without a camera with a flash the flashlight tile has nothing to switch.
                activity.isTorchAvailable = this.fourth != null;
                return;
            }
            case 19: {
                SpinDialog dialog = (SpinDialog) this.first;
                String adId = (String) this.second;
                String action = (String) this.third;
                Context context = (Context) this.fourth;
                // A dialog that is no longer the one AdIdProvider holds, for example one closed or
                // replaced while this task was queued, is left untouched.
                if (dialog != AdIdProvider.getSpinDialog()) return;
                answerSpin(dialog, adId, action, context);
                return;
            }
            case 23: {
                ThemeDetailActivity activity = (ThemeDetailActivity) this.first;
                // Kind 23 does not read second.
                File cache = (File) this.third;
                ThemeApplier applicator = (ThemeApplier) this.fourth;
                buildPreviewIcons(activity, cache);
                // The apply step is posted only after buildPreviewIcons has returned, so the
                // folder already holds the icons when the theme is applied from it.
                activity.runOnUiThread(new MultiTaskRunnable(activity, applicator, cache, (byte) 23));
                return;
            }
            default:
        }
    }

    /**
     * The device's spins are kept by its advertising id: one a day, the next allowed a day after
     * the last. A "spin" while one is left is recorded (an extra spin granted is used up); then the
     * dialog shows the spin left or the time to the next, and the state is cached for a minute.
     */
    private static void answerSpin(SpinDialog dialog, String adId, String action, Context context) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context.getApplicationContext());
        // There is one key per advertising id, so each id keeps its own last spin time; an id of
        // abc uses the key last_spin:abc.
        String key = "last_spin:" + adId;
        long now = System.currentTimeMillis();
        // A value of 0 means the key is absent (no spin recorded), and the next check treats that
        // as not waiting.
        AdIdProvider.lastSpinTime = prefs.getLong(key, 0L);
        // The one-day interval is set before either of the secondsUntilNextSpin calls below.
        AdIdProvider.resetIntervalSeconds = 86400;
        boolean waiting = AdIdProvider.lastSpinTime != 0L && AdIdProvider.secondsUntilNextSpin() > 0;
        // A spin is recorded only when one is free; a spin request during the wait falls through
        // to the countdown display.
        if ("spin".equals(action) && !waiting) {
            AdIdProvider.lastSpinTime = now;
            // Storing now starts the day's wait, and the same edit clears the extra-spin flag.
            prefs.edit().putLong(key, now).putBoolean("extra_spin_granted", false).apply();
            // After a recorded spin the dialog shows the countdown at once instead of the
            // one-spin-left state.
            waiting = true;
        }
        AdIdProvider.lastCheckTime = now;
        AdIdProvider.cooldownActive = waiting;
        // cooldownSeconds is 0 whenever a spin is free, so the cached state never pairs a free
        // spin with a countdown.
        AdIdProvider.cooldownSeconds = waiting ? AdIdProvider.secondsUntilNextSpin() : 0;
        dialog.oneSpinLeft = !waiting;
        dialog.setLoading(false);
        if (!waiting) {
            dialog.setSpinButtonEnabled(true);
            dialog.setStatusText(context.getString(R.string.one_spin_left));
            dialog.setCountdownVisible(false);
        } else {
            dialog.setSpinButtonEnabled(false);
            dialog.setStatusText(context.getString(R.string.next_spin_in, AdIdProvider.formatCountdown(context, AdIdProvider.cooldownSeconds)));
            dialog.setCountdownVisible(true);
        }
    }

    /** Each launcher app's icon as a 48 dp PNG named by its package; an icon that fails is left out. */
    private static void buildPreviewIcons(Context context, File cache) {
        // The result of mkdirs is not checked; if the folder cannot be made, each write below
        // fails, is reported, and that icon is left out.
        cache.mkdirs();
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // 48 dp in pixels; for example, density 2.75 gives 132 px per side.
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        // Every activity that answers MAIN with the LAUNCHER category, one bitmap each.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            Drawable icon = info.loadIcon(pm);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, size, size);
            icon.draw(new Canvas(bitmap));
            // Files are named by package, so two launcher activities of one package write the same
            // file and the later one replaces the earlier.
            try (FileOutputStream out = new FileOutputStream(new File(cache, info.activityInfo.packageName + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log2.report("ThemeDetailActivity", e);
            }
            // Frees the bitmap's pixels right after each icon, whether or not the write succeeded.
            bitmap.recycle();
        }
    }
}
