/*
 * Sets a picture as wallpaper from the file manager's image viewer and checks that home shows it.
 * The test writes an orange PNG to storage and opens it through This PC and the C: drive. It then
 * sets the wallpaper through the dialog's first item and watches the home wallpaper view turn
 * orange after resume and in a newly started home. Colours are read by drawing the view into a
 * bitmap and sampling its centre pixel, which relies on native graphics mode drawing real pixels.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** A picture opened in the file manager's image viewer and set as the wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerWallpaperTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    private ActivityController<MainActivity> startHome() throws Exception {
        return LauncherBoot.startHome(app);
    }

    private static View shownText(View view, String text) {
        // Like a plain text search, except that only views shown on screen (the view and all its
        // ancestors visible) can match, so hidden copies of the same label are skipped.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int drawnColour(View view) {
        // The view must be laid out with a non-zero size, since a bitmap cannot be created with
        // zero width or height. Only the centre pixel is sampled.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void setAsHomeWallpaperShowsThePictureOnHome() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        int orange = Color.rgb(240, 140, 20);
        Bitmap picture = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(orange);
        try (FileOutputStream out = new FileOutputStream(new File(storage, "Sunset.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("homeDir", storage.getAbsolutePath()).commit();
        ActivityController<MainActivity> controller = startHome();
        MainActivity home = controller.get();
        View wallpaper = home.findViewById(R.id.iv_wallpaper_back);
        // The wallpaper must not be orange to begin with, so the later equality shows a real
        // change.
        assertTrue(drawnColour(wallpaper) != orange);

        // This PC on the taskbar, the C: drive, then the picture.
        home.findViewById(R.id.folder).performClick();
        LauncherBoot.until(() -> shownText(home.findViewById(R.id.fragment_layout), "Local Disk (C:)") != null);
        home.findViewById(R.id.tv_c_drive).performClick();
        LauncherBoot.until(() -> shownText(home.findViewById(R.id.fragment_layout), "Sunset.png") != null);
        View row = shownText(home.findViewById(R.id.fragment_layout), "Sunset.png");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        shadowOf(home).clearNextStartedActivities();
        row.performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // Home is paused and stopped the way it would be with the viewer in front of it.
        controller.pause().stop();

        ImageViewerActivity screen = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        screen.findViewById(R.id.iv_set_wallpaper).performClick();
        LauncherBoot.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The first item of the wallpaper dialog's list is chosen.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The test waits until the viewer's progress dialog is hidden, meaning the wallpaper was
        // applied. It then checks that the shadow wallpaper manager holds a system wallpaper
        // bitmap.
        LauncherBoot.until(() -> !screen.progressDialog.isShowing());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Back on home: the picture is shown, and again by a restarted home.
        screen.findViewById(R.id.iv_close).performClick();
        // Restarting and resuming home lets it pick up the new wallpaper when it becomes visible
        // again.
        controller.restart().resume();
        LauncherBoot.until(() -> drawnColour(wallpaper) == orange);
        assertEquals(orange, drawnColour(wallpaper));
        controller.pause().stop().destroy();
        // A newly built home must load the same wallpaper, not just keep the one drawn before.
        View restarted = startHome().get().findViewById(R.id.iv_wallpaper_back);
        LauncherBoot.until(() -> drawnColour(restarted) == orange);
        assertEquals(orange, drawnColour(restarted));
    }
}
