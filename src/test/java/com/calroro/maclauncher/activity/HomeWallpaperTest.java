/*
 * Follows the launcher's own wallpaper from a fresh install's default to a picture the user
 * chooses, and to a deleted wallpaper file. A LocalStoreServer started per test serves the
 * gallery, and its picture's colour LocalStoreServer.PNG_COLOUR identifies the applied choice.
 * Colours are read from the centre pixel of the bitmap iv_wallpaper_back shows, polled by a local
 * until that idles the main looper. The chosen picture returns as results handed on by hand with
 * receiveResult: detail to gallery, gallery to settings, settings to home.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.calroro.maclauncher.background.WallpapersActivity;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.Supplier;

import unnamed.AdPolicy;
import unnamed.LocalStoreServer;
import unnamed.PreferenceHelper;

/** The home screen's own wallpaper: the default one of a fresh install, then a picture the user chooses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeWallpaperTest {
    private Application app;
    /**
     * Serves the gallery's pictures for the whole test; stopped in teardown.
     */
    private LocalStoreServer server;

    @Before
    public void installApps() throws Exception {
        app = LauncherBoot.installApps();
        server = LocalStoreServer.start(app);
    }

    @After
    public void dropDatabase() {
        // Stopped before the database is dropped.
        server.stop();
        LauncherBoot.dropDatabase(app);
    }

    private ActivityController<MainActivity> startHome() throws Exception {
        return LauncherBoot.startHome(app);
    }

    /** Runs the main looper until found gives a value (10 s at most). */
    private static <T> T until(Supplier<T> found) throws InterruptedException {
        T value = found.get();
        // At most 200 tries, each sleeping 50 ms of real time and idling 250 ms of looper time:
        // 200 × 50 ms is the 10 s; a null left after that fails the caller's assertEquals.
        for (int i = 0; i < 200 && value == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            value = found.get();
        }
        return value;
    }

    /** The colour in the middle of the picture the wallpaper view shows, or null while it shows none. */
    private static Integer shownColour(ImageView view) {
        Drawable d = view.getDrawable();
        // Null while hidden or not showing a bitmap, which keeps until polling.
        if (view.getVisibility() != View.VISIBLE || !(d instanceof BitmapDrawable)) return null;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // The centre pixel as an ARGB int.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void freshInstallShowsTheDefaultWallpaperThenTheChosenOne() throws Exception {
        MainActivity home = startHome().get();
        SharedPreferences prefs = PreferenceHelper.getPreferences(app);
        // A fresh install records that the default is done and that it applies to the launcher
        // only.
        assertTrue(prefs.getBoolean("default_wallpaper_done", false));
        assertTrue(prefs.getBoolean("launcher_only_wallpaper", false));
        File defaultFile = new File(prefs.getString("local_wallpaper_path", ""));
        assertEquals(new File(app.getFilesDir(), "default_wallpaper.jpg"), defaultFile);
        // Read straight from the file the preference points to, not from the view.
        int defaultColour = BitmapFactory.decodeFile(defaultFile.getPath()).getPixel(0, 0);
        ImageView wallpaper = home.findViewById(R.id.iv_wallpaper_back);
        assertEquals(Integer.valueOf(defaultColour), until(() -> shownColour(wallpaper)));

        // Launcher Settings from the control centre (request 13), Personalization's Background: the
        // wallpaper gallery (request 22), whose first picture is applied to the launcher only.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // the first run's tour
        }
        home.findViewById(R.id.ib_control_center).performClick();
        LauncherBoot.settle();
        home.findViewById(R.id.ll_settings_launcher).performClick();
        LauncherBoot.settle();
        // Home started the settings screen for a result; that intent later carries the answer
        // back.
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LauncherSettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(13, settings.requestCode);
        LauncherSettingsActivity screen = Robolectric.buildActivity(LauncherSettingsActivity.class, settings.intent).setup().get();
        HomeGestureTest.openSection(screen, app.getResources().getStringArray(R.array.settings_main_options)[0]);
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // the screens started so far
        }
        screen.findViewById(R.id.tv_background).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WallpapersActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(22, started.requestCode);
        WallpapersActivity gallery = Robolectric.buildActivity(WallpapersActivity.class, started.intent).setup().get();
        // The gallery loads its pictures from the local server; wait until it has finished and
        // shows at least one.
        LauncherBoot.until(() -> !gallery.isLoading && gallery.wallpapersList.getChildCount() > 0);
        gallery.wallpapersList.getChildAt(0).performClick();
        // Tapping a picture starts the detail screen for a result.
        ShadowActivity.IntentForResult opened = shadowOf(gallery).getNextStartedActivityForResult();
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, opened.intent).setup().get();
        detail.findViewById(R.id.btn_apply).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        // The detail screen finishes once the choice is applied.
        LauncherBoot.until(detail::isFinishing);

        // Each screen's answer goes back to the one that started it: the gallery, the settings, home.
        shadowOf(gallery).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(gallery.isFinishing());
        shadowOf(screen).receiveResult(started.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(settings.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // until stops at the first non-null, so any other colour, such as the default still
        // showing, is mapped to null to keep waiting.
        assertEquals(Integer.valueOf(LocalStoreServer.PNG_COLOUR), until(() -> {
            Integer c = shownColour(wallpaper);
            return c != null && c == LocalStoreServer.PNG_COLOUR ? c : null;
        }));
    }

    @Test
    public void aMissingWallpaperFileFallsBackToTheSystemWallpaper() throws Exception {
        ActivityController<MainActivity> controller = startHome();
        ImageView wallpaper = controller.get().findViewById(R.id.iv_wallpaper_back);
        // The first wallpaper must be shown before the file is deleted, so the check below is not
        // racing the initial load.
        until(() -> shownColour(wallpaper));
        controller.pause().stop();
        // The delete must succeed, which proves the stored path named a real file.
        assertTrue(new File(AdPolicy.getLocalWallpaperPath(app)).delete());
        // Restarting and resuming runs the path that finds the wallpaper file gone.
        controller.restart().resume();
        LauncherBoot.settle();
        assertEquals(View.GONE, wallpaper.getVisibility());
        // The default true means only an explicitly stored false passes: the launcher-only flag
        // was cleared.
        assertFalse(PreferenceHelper.getPreferences(app).getBoolean("launcher_only_wallpaper", true));
    }
}
