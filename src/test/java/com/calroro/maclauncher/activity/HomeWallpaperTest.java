package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.calroro.maclauncher.FileExplorerApp;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Supplier;

import unnamed.AdPolicy;
import unnamed.PreferenceHelper;

/** The home screen's own wallpaper: the default one of a fresh install, then a picture the user chooses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeWallpaperTest {
    private Application app;

    @Before
    public void installApps() {
        app = RuntimeEnvironment.getApplication();
        for (String[] a : LauncherBoot.APPS) {
            LauncherBoot.installLauncherApp(shadowOf(app.getPackageManager()), a[0], a[1]);
        }
    }

    @After
    public void dropDatabase() {
        FileExplorerApp.getDatabase().close();
        app.deleteDatabase("app_database");
    }

    private ActivityController<MainActivity> startHome() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        LauncherBoot.settle();
        return controller;
    }

    /** Runs the main looper until found gives a value (10 s at most). */
    private static <T> T until(Supplier<T> found) throws InterruptedException {
        T value = found.get();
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
        if (view.getVisibility() != View.VISIBLE || !(d instanceof BitmapDrawable)) return null;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** A one-colour picture saved as the wallpaper screen saves one (launcher_wallpaper.png, local_wallpaper_path). */
    private File chooseWallpaper(int colour) throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        File file = new File(app.getFilesDir(), "launcher_wallpaper.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(System.currentTimeMillis() + 5000);
        AdPolicy.saveLocalWallpaperPath(app, file.getAbsolutePath());
        return file;
    }

    @Test
    public void freshInstallShowsTheDefaultWallpaperThenTheChosenOne() throws Exception {
        MainActivity home = startHome().get();
        SharedPreferences prefs = PreferenceHelper.getPreferences(app);
        assertTrue(prefs.getBoolean("default_wallpaper_done", false));
        assertTrue(prefs.getBoolean("launcher_only_wallpaper", false));
        File defaultFile = new File(prefs.getString("local_wallpaper_path", ""));
        assertEquals(new File(app.getFilesDir(), "default_wallpaper.jpg"), defaultFile);
        int defaultColour = BitmapFactory.decodeFile(defaultFile.getPath()).getPixel(0, 0);
        ImageView wallpaper = home.findViewById(R.id.iv_wallpaper_back);
        assertEquals(Integer.valueOf(defaultColour), until(() -> shownColour(wallpaper)));

        // Launcher Settings from the control centre (request 13); its wallpaper screen saves a picture
        // and the settings screen hands back isWallpaperApplied.
        home.findViewById(R.id.ll_settings_launcher).performClick();
        LauncherBoot.settle();
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LauncherSettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(13, settings.requestCode);
        int red = Color.rgb(200, 30, 60);
        chooseWallpaper(red);
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, new Intent().putExtra("isWallpaperApplied", true));
        assertEquals(Integer.valueOf(red), until(() -> {
            Integer c = shownColour(wallpaper);
            return c != null && c == red ? c : null;
        }));
    }

    @Test
    public void launcherOnlyFromTheWallpaperScreenShowsOnResume() throws Exception {
        ActivityController<MainActivity> controller = startHome();
        ImageView wallpaper = controller.get().findViewById(R.id.iv_wallpaper_back);
        until(() -> shownColour(wallpaper));
        controller.pause().stop();
        // A picture opened on the wallpaper screen, applied with "Launcher only" (the fourth target).
        int blue = Color.rgb(20, 60, 220);
        Bitmap picture = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        picture.eraseColor(blue);
        File source = new File(app.getCacheDir(), "blue.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class,
                new Intent(app, WallpaperDetailActivity.class).putExtra("url", source.getPath())
                        .putExtra("wallpaper_id", "w1").putExtra("title", "Blue")).setup().get();
        detail.findViewById(R.id.btn_apply).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        until(() -> detail.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(PreferenceHelper.getPreferences(app).getBoolean("launcher_only_wallpaper", false));
        assertEquals(new File(app.getFilesDir(), "launcher_wallpaper.png").getPath(), AdPolicy.getLocalWallpaperPath(app));

        controller.restart().resume();
        assertEquals(Integer.valueOf(blue), until(() -> {
            Integer c = shownColour(wallpaper);
            return c != null && c == blue ? c : null;
        }));
    }

    @Test
    public void aMissingWallpaperFileFallsBackToTheSystemWallpaper() throws Exception {
        ActivityController<MainActivity> controller = startHome();
        ImageView wallpaper = controller.get().findViewById(R.id.iv_wallpaper_back);
        until(() -> shownColour(wallpaper));
        controller.pause().stop();
        assertTrue(new File(AdPolicy.getLocalWallpaperPath(app)).delete());
        controller.restart().resume();
        LauncherBoot.settle();
        assertEquals(View.GONE, wallpaper.getVisibility());
        assertFalse(PreferenceHelper.getPreferences(app).getBoolean("launcher_only_wallpaper", true));
    }
}
