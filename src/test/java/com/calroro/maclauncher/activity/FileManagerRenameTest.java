/*
 * Drives the file manager window by touch to rename files on external storage, then checks both
 * the toast and the disk. setUp makes two empty files and points the "homeDir" preference at
 * storage. The test opens the folder window, picks the drive entry and waits for the listing. row
 * finds a visible list row by its label, longPress marks that row, and rename chains the mark, the
 * Rename button, the typed name and OK. The first rename must succeed and replace the row; the
 * second targets a name already on disk, so it must leave the file alone and show an error dialog.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Renaming a file in the file manager window: the result is told by FileOperationTask kind 0. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerRenameTest {
    private Application app;
    private File storage;

    @Before
    public void setUp() throws Exception {
        app = LauncherBoot.installApps();
        storage = Environment.getExternalStorageDirectory();
        // createNewFile returns false when the file is already there, so a leftover from an
        // earlier run fails here instead of skewing the rename checks.
        assertTrue(new File(storage, "notes.txt").createNewFile());
        assertTrue(new File(storage, "taken.txt").createNewFile());
        // commit() writes the preference synchronously, so it is in place before the home activity
        // starts and reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("homeDir", storage.getAbsolutePath()).commit();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /**
     * Only rows the RecyclerView has laid out are children, so a file scrolled out of view gives
     * null, just as a missing file does.
     */
    private static View row(MainActivity home, String name) {
        RecyclerView list = home.findViewById(R.id.rv_file_explorer);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_file_name);
            if (name.equals(label.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** A touch held on the row until it counts as a long press. */
    private static void longPress(MainActivity home, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Both events share the same down time and point, so the gesture reads as one touch that
        // never moves.
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Running the main looper past the long-press timeout plus 100 ms lets the posted
        // long-press callback fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rename on the marked file, the name typed, OK. */
    private static void rename(MainActivity home, String file, String name) throws Exception {
        // The Rename button is clicked only after the long press, which marks the file it acts on.
        longPress(home, row(home, file));
        home.findViewById(R.id.rename_btn).performClick();
        LauncherBoot.settle();
        // The rename dialog is taken as the most recent dialog, so it must be the last one the
        // click above showed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_userName)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherBoot.settle();
    }

    @Test
    public void renameTellsTheNewNameAndAnErrorForATakenName() throws Exception {
        MainActivity home = LauncherBoot.startHome(app).get();
        home.findViewById(R.id.folder).performClick();
        // The drive entry is shown only after the folder window opens, so the test waits for it
        // before clicking.
        LauncherBoot.until(() -> home.findViewById(R.id.tv_c_drive) != null && home.findViewById(R.id.tv_c_drive).isShown());
        home.findViewById(R.id.tv_c_drive).performClick();
        LauncherBoot.until(() -> row(home, "notes.txt") != null);

        rename(home, "notes.txt", "diary.txt");
        assertEquals("notes.txt renamed to diary.txt", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(storage, "diary.txt").exists());
        LauncherBoot.until(() -> row(home, "diary.txt") != null);
        // The old name must be gone once the new row shows, so the row was replaced and not merely
        // added.
        assertEquals(null, row(home, "notes.txt"));

        // A name another file has: nothing is renamed and the error dialog names the file.
        rename(home, "diary.txt", "taken.txt");
        // Because this rename fails, the latest dialog is now the error dialog, not the rename
        // dialog used just above.
        android.app.Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("Error", ((TextView) error.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(new File(storage, "diary.txt").exists());
        assertFalse(new File(storage, "notes.txt").exists());
    }
}
