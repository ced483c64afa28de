/*
 * Tests the image viewer that opens from a picture tapped in the file manager window. Setup writes
 * two solid-colour PNGs into a "Holiday" folder on external storage and points the "homeDir"
 * preference at the storage root. The test walks from the taskbar folder to the C: drive, the
 * folder and then the picture, and captures the intent that home started. It builds the viewer
 * from that intent, because Robolectric records started activities but does not launch them. It
 * then swipes, opens info, shares and closes. row finds a listed file by its name, and swipe
 * simulates a finger drag with timed touch events.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The image viewer opened from a picture tapped in the file manager window. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    private Application app;
    private File pictures;

    @Before
    public void setUp() throws Exception {
        app = LauncherBoot.installApps();
        File storage = Environment.getExternalStorageDirectory();
        pictures = new File(storage, "Holiday");
        // If the folder cannot be created, the test fails here rather than later at a missing row.
        assertTrue(pictures.mkdirs());
        picture(new File(pictures, "beach.png"), Color.BLUE, 40);
        picture(new File(pictures, "hills.png"), Color.GREEN, 60);
        // commit() writes the preference synchronously, so it is in place before home starts and
        // opens the file manager there.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("homeDir", storage.getAbsolutePath()).commit();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    private static void picture(File file, int color, int size) throws Exception {
        // Each picture is a square of one colour, compressed as PNG to the given file and closed
        // by try-with-resources.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static View row(MainActivity home, String name) {
        // Only the rows the list has currently laid out are searched. The result is null when the
        // list is absent or no row matches. Every row is expected to carry a tv_file_name label.
        RecyclerView list = home.findViewById(R.id.rv_file_explorer);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_file_name);
            if (name.equals(label.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** A finger drawn across the pager, from one side towards the other. */
    private static void swipe(ImageViewerActivity viewer, boolean towardsNext) {
        ViewPager pager = viewer.findViewById(R.id.pager);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        // The drag runs along the pager's vertical middle, in window coordinates, because the
        // events go through the activity. Towards next, it goes from 90% to 10% of the width, and
        // the other way round otherwise.
        float y = at[1] + pager.getHeight() / 2f;
        float from = at[0] + pager.getWidth() * (towardsNext ? 0.9f : 0.1f);
        float to = at[0] + pager.getWidth() * (towardsNext ? 0.1f : 0.9f);
        long down = SystemClock.uptimeMillis();
        viewer.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten MOVE events follow, each after the main looper clock has moved 10 ms. This gives the
        // pager increasing event times from which to measure the fling.
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            viewer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * step / 10f, y, 0));
        }
        viewer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
        // A second of idle lets the page settle animation finish before the current item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tappedPictureOpensTheViewerWhichSwipesShowsInfoSharesAndCloses() throws Exception {
        MainActivity home = LauncherBoot.startHome(app).get();
        home.findViewById(R.id.folder).performClick();
        LauncherBoot.until(() -> home.findViewById(R.id.tv_c_drive) != null && home.findViewById(R.id.tv_c_drive).isShown());
        home.findViewById(R.id.tv_c_drive).performClick();
        LauncherBoot.until(() -> row(home, "Holiday") != null);
        row(home, "Holiday").performClick();
        LauncherBoot.until(() -> row(home, "beach.png") != null);
        // Cleared so the next started activity read is the one the picture tap starts, not
        // anything started earlier.
        shadowOf(home).clearNextStartedActivities();
        row(home, "beach.png").performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), opened.getComponent().getClassName());
        // The viewer is built from the captured intent, and the idle lets its pager bind the
        // pictures.
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = viewer.findViewById(R.id.tv_name);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals("beach.png", name.getText().toString());
        // Both pictures in the folder are in the pager, not just the tapped one.
        assertEquals(2, pager.getAdapter().getCount());

        // The folder's other picture is a swipe away (the pictures come in the folder's own order).
        int start = pager.getCurrentItem();
        // From index 0 the swipe goes towards next, and from 1 it goes back. Either way it lands
        // on 1 − start; for example, start 1 goes back to 0.
        swipe(viewer, start == 0);
        assertEquals(1 - start, pager.getCurrentItem());
        assertEquals("hills.png", name.getText().toString());

        // Info: the shown picture's size and date.
        File hills = new File(pictures, "hills.png");
        // The info dialog is expected to be the latest dialog shown.
        viewer.findViewById(R.id.iv_about).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        String details = ((TextView) info.findViewById(android.R.id.message)).getText().toString();
        // The expected size and date are formatted with the same platform formatters and the
        // viewer's context. The dialog text is passed as the failure message so a mismatch shows
        // it.
        assertTrue(details, details.contains(Formatter.formatFileSize(viewer, hills.length())));
        assertTrue(details, details.contains(android.text.format.DateFormat.getMediumDateFormat(viewer).format(hills.lastModified())));
        info.dismiss();

        // Share: the chooser, with the picture through the app's file provider.
        viewer.findViewById(R.id.iv_share).performClick();
        // The share button starts a chooser that wraps the SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI's authority is the package name plus ".fileprovider". Its path must end
        // with the folder and file of the picture shown after the swipe.
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
        assertTrue(stream.toString(), stream.getPath().endsWith("/Holiday/hills.png"));

        viewer.findViewById(R.id.iv_close).performClick();
        // Close finishes the viewer.
        assertTrue(viewer.isFinishing());
    }
}
