/*
 * Tests the depth wallpaper editor reached from home's control-centre button through Launcher
 * Settings. Without an owned purchase the depth row shows a Pro offer; with a purchase added to
 * BillingClientWrapper it opens DepthSettingsActivity, where a photo with a known colour split is
 * picked, options are changed and the result is saved. Home's DepthWallpaperView is then checked
 * by sampling drawn pixels above and below that split, both on the same home and after a fresh
 * start. The last test blocks DepthWallpaperView's loader with a latch so that home resumes twice
 * while a new photo loads.
 */
package com.calroro.maclauncher.depth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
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
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import unnamed.BillingClientWrapper;
import unnamed.PurchaseRecord;

/** The depth wallpaper editor, opened from Launcher Settings' depth row (Pro). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DepthEditorTest {
    private Application app;
    /**
     * Assigned by startHome and reused by tapDepthRow and the tests to pause, restart and destroy
     * home.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        // Owned purchases are added through a static call, so they are cleared here to keep Pro
        // from carrying into the next test.
        BillingClientWrapper.clearOwnedPurchases();
        LauncherBoot.dropDatabase(app);
    }

    private MainActivity startHome() throws Exception {
        home = LauncherBoot.startHome(app);
        return home.get();
    }

    /** The taskbar's control-centre button, then its Launcher settings tile; the depth row tapped there. */
    private LauncherSettingsActivity tapDepthRow(MainActivity activity) throws Exception {
        // The tap is dispatched as a real DOWN and UP through the activity's touch handling at the
        // button's centre; a button at (100, 2000) sized 80 by 60 is tapped at (140, 2030), with
        // UP 50 ms after DOWN.
        View button = activity.findViewById(R.id.ib_control_center);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Settling lets the control centre open, so its Launcher settings tile exists before it is
        // clicked.
        LauncherBoot.settle();
        activity.findViewById(R.id.ll_settings_launcher).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        while (!LauncherSettingsActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
            // The first run's tour comes first.
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        // Launcher Settings must be started with request code 13.
        assertEquals(13, started.requestCode);
        home.pause().stop();
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class, started.intent).setup().get();
        LauncherBoot.settle();
        // The empty loop consumes every queued start, so the next getNextStartedActivity returns
        // only what the depth row itself starts.
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // those started before (the list is the application's)
        }
        settings.findViewById(R.id.ll_depth_settings).performClick();
        return settings;
    }

    @Test
    public void unpaidTheDepthRowShowsTheProOffer() throws Exception {
        LauncherSettingsActivity settings = tapDepthRow(startHome());
        // Without a purchase the Pro badge stays visible, the offer dialog is shown, and nothing
        // is started.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_pro_depth_settings).getVisibility());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(app.getString(R.string.pro_offer_title), shadowOf(offer).getTitle().toString());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** The editor's row named text: its name, minus, value, plus. */
    private static ViewGroup row(DepthSettingsActivity editor, int text) {
        // Each row must be a ViewGroup whose first child is a TextView; null means no row has that
        // label yet, which the test uses to show the cut row is still missing.
        for (int i = 0; i < editor.editorList.getChildCount(); i++) {
            View child = editor.editorList.getChildAt(i);
            if (child instanceof ViewGroup && ((TextView) ((ViewGroup) child).getChildAt(0)).getText().toString().equals(editor.getString(text))) {
                return (ViewGroup) child;
            }
        }
        return null;
    }

    /** The switch showing text in view's tree. */
    private static View switchOf(View view, String text) {
        // Depth-first in child order; the loop condition checks for a ViewGroup, so a leaf view
        // ends the search at once.
        if (view instanceof Switch && text.contentEquals(((Switch) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = switchOf(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The colour drawn at (x, y), as fractions of the view's size. */
    private static int drawnColour(View view, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Fractions are scaled and rounded and must stay below 1, since getPixel rejects a
        // coordinate equal to the size; on a 1080 by 1920 view, (0.5, 0.9) samples (540, 1728).
        return bitmap.getPixel(Math.round(view.getWidth() * x), Math.round(view.getHeight() * y));
    }

    @Test
    public void withProTheEditorsSaveShowsOnHomeAndIsKept() throws Exception {
        // An acknowledged subscription record is added to the owned purchases before home starts,
        // so the depth row opens the editor instead of the offer.
        BillingClientWrapper.addOwnedPurchase(new PurchaseRecord("{\"productId\":\"premium_monthly\",\"productType\":\"subs\","
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":true}"));
        LauncherSettingsActivity settings = tapDepthRow(startHome());
        assertEquals(View.GONE, settings.findViewById(R.id.iv_pro_depth_settings).getVisibility());
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(DepthSettingsActivity.class.getName(), opened.getComponent().getClassName());
        DepthSettingsActivity editor = Robolectric.buildActivity(DepthSettingsActivity.class, opened).setup().get();
        // Save stays disabled until a photo is picked.
        assertTrue(!editor.saveButton.isEnabled());

        // A photo from the phone: sky blue above, red from 60 % of its height down.
        int blue = Color.rgb(30, 80, 200);
        // The clip covers rows 360 to 600 of the 600 pixel height, so red starts at 60 % and a
        // sample at 0.9 lands in red and one at 0.04 in blue.
        int red = Color.rgb(210, 40, 40);
        Bitmap photo = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(blue);
        Canvas lower = new Canvas(photo);
        lower.clipRect(0, 360, 300, 600);
        lower.drawColor(red);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The editor's first row starts the photo pick, which must be an ACTION_GET_CONTENT
        // request; the file's URI is returned as the picked photo.
        editor.editorList.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(editor.saveButton.isEnabled());

        // Two layers cut from the photo (a second cut row comes), one in front of the clock; the dark clock.
        assertNull(row(editor, R.string.depth_band_cut));
        row(editor, R.string.depth_bands).getChildAt(3).performClick();
        assertEquals(2, editor.settings.firstLevel);
        assertEquals(editor.getString(R.string.depth_band_cut, 2), ((TextView) ((ViewGroup) editor.editorList.getChildAt(6)).getChildAt(0)).getText().toString());
        // Plus on the clock look row steps the preset to "dark".
        row(editor, R.string.depth_clock_look).getChildAt(3).performClick();
        assertEquals("dark", editor.settings.preset);
        // Motion, on by default (the wallpaper follows the phone's tilt), switched off.
        Switch motion = (Switch) switchOf(editor.getWindow().getDecorView(), editor.getString(R.string.depth_motion));
        // Motion starts checked, and the click turns it off, which home later shows as
        // MOTION_NONE.
        assertTrue(motion.isChecked());
        motion.performClick();
        // Save waits for the preview to be drawn.
        LauncherBoot.until(() -> editor.previewView.getDrawable() != null);
        editor.saveButton.performClick();
        LauncherBoot.until(editor::isFinishing);

        DepthWallpaper saved = DepthWallpaperHelper.loadWallpaper(app);
        assertNotNull(saved);
        // Four layers are saved with the clock third, coloured CLOCK_COLORS[1], the dark preset's
        // colour; the depth path points into the app's files folder and the "on" flag is set.
        assertEquals(4, saved.layers.size());
        assertEquals("clock", saved.layers.get(2).type);
        assertEquals(DepthSettings.CLOCK_COLORS[1], saved.layers.get(2).color);
        assertEquals(new File(app.getFilesDir(), "depth/depth_bottom.png").getPath(), DepthSettings.getDepthPath(app));
        assertTrue(app.getSharedPreferences("depth_wallpaper", Context.MODE_PRIVATE).getBoolean("on", false));

        // Back on home, and on a restarted home: the photo's blue above, its red layer in front below.
        settings.finish();
        // Restarting home makes it read the saved wallpaper; the wait lasts until the renderer
        // exists and the lower sample is red.
        home.restart().resume();
        DepthWallpaperView shown = home.get().findViewById(R.id.depth_wallpaper_view);
        LauncherBoot.until(() -> shown.renderer != null && drawnColour(shown, 0.5f, 0.9f) == red);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(red, drawnColour(shown, 0.5f, 0.9f));
        assertEquals(blue, drawnColour(shown, 0.5f, 0.04f));
        assertEquals(DepthSupport.MOTION_NONE, shown.mode);
        // Destroying home and starting a new one checks that the wallpaper is read back from
        // storage, not kept in memory.
        home.pause().stop().destroy();
        DepthWallpaperView restarted = startHome().findViewById(R.id.depth_wallpaper_view);
        LauncherBoot.until(() -> restarted.renderer != null && drawnColour(restarted, 0.5f, 0.9f) == red);
        assertEquals(red, drawnColour(restarted, 0.5f, 0.9f));
    }

    /** In the editor the depth row opened: a photo, sky blue above and lower below, picked and saved. */
    private void savePhoto(LauncherSettingsActivity settings, int lower) throws Exception {
        // The editor is built from the activity the depth row just started, which tapDepthRow
        // leaves as the only queued start.
        DepthSettingsActivity editor = Robolectric.buildActivity(DepthSettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Bitmap photo = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 80, 200));
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 360, 300, 600);
        canvas.drawColor(lower);
        // The colour value goes into the file name, so each photo gets its own file and its own
        // URI.
        File file = new File(app.getCacheDir(), "photo" + lower + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.editorList.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        editor.saveButton.performClick();
        LauncherBoot.until(editor::isFinishing);
        // Finishing settings leaves home as the screen to return to.
        settings.finish();
    }

    /** A new photo saved over the shown one shows on home though home pauses and resumes while it loads. */
    @Test
    public void aNewPhotoShowsThoughHomeResumesAgainWhileItLoads() throws Exception {
        BillingClientWrapper.addOwnedPurchase(new PurchaseRecord("{\"productId\":\"premium_monthly\",\"productType\":\"subs\","
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":true}"));
        int red = Color.rgb(210, 40, 40);
        int green = Color.rgb(40, 180, 60);
        // The first save shows red, so the later change to green can be told apart.
        savePhoto(tapDepthRow(startHome()), red);
        home.restart().resume();
        DepthWallpaperView shown = home.get().findViewById(R.id.depth_wallpaper_view);
        LauncherBoot.until(() -> shown.renderer != null && drawnColour(shown, 0.5f, 0.9f) == red);
        assertEquals(red, drawnColour(shown, 0.5f, 0.9f));

        // The second save goes through the same home, so the view already showing red must switch.
        savePhoto(tapDepthRow(home.get()), green);
        // The loader holds the new photo's load until home has resumed twice.
        CountDownLatch held = new CountDownLatch(1);
        // The task blocks the loader until the latch opens, so the new photo's load cannot finish
        // before home has been restarted, resumed, paused and resumed again; an interrupt just
        // ends the wait.
        DepthWallpaperView.loader.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException ignored) {
            }
        });
        home.restart().resume();
        home.pause().resume();
        // Releasing the latch lets the pending load go ahead after both resumes.
        held.countDown();
        LauncherBoot.until(() -> drawnColour(shown, 0.5f, 0.9f) == green);
        assertEquals(green, drawnColour(shown, 0.5f, 0.9f));
        // The renderer must be drawing the view's current wallpaper, the green one, and not the
        // earlier load.
        assertEquals(shown.current, shown.renderer.wallpaper);
    }
}
