/*
 * Builds a known set of files with chosen sizes and modification times, then checks the file
 * manager's listing under each sort choice and under search. listed reads the visible row labels
 * in order, findText walks a view tree for a TextView with the given text, and sortBy opens the
 * sort popup and clicks the row holding a label. The sort choices are applied one after another to
 * the same window, so each expectation depends on the ones before it. Reopening the drive must
 * keep the last order. Search runs on the keyboard's search action and reaches into subfolders,
 * and an empty search brings the folder listing back.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sorting and searching a listing in the file manager window. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerSortSearchTest {
    private Application app;
    private File storage;

    @Before
    public void setUp() throws Exception {
        app = LauncherBoot.installApps();
        storage = Environment.getExternalStorageDirectory();
        // Sizes and times are chosen so that every order differs: by size, beta 10 < gamma 20 <
        // alpha plan 300 bytes; by time, alpha plan 1000 < gamma 2000 < beta 3000 ms.
        write(new File(storage, "beta.txt"), 10, 3000L);
        write(new File(storage, "alpha plan.txt"), 300, 1000L);
        write(new File(storage, "gamma.txt"), 20, 2000L);
        assertTrue(new File(storage, "Trips").mkdirs());
        // The PDF sits inside Trips, so it shows up only through search, never in the top-level
        // listing.
        write(new File(storage, "Trips/Plan B.pdf"), 5, 4000L);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("homeDir", storage.getAbsolutePath()).commit();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    private static void write(File file, int bytes, long modified) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        // setLastModified returns false when the time cannot be set, and that would leave the date
        // order untested.
        assertTrue(file.setLastModified(modified));
    }

    /** The names the window's file list shows, in order. */
    private static List<String> listed(MainActivity home) {
        RecyclerView list = home.findViewById(R.id.rv_file_explorer);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_file_name)).getText().toString());
        }
        return names;
    }

    /**
     * The walk is depth-first and checks a view before its children, so the first match in child
     * order wins; null means no TextView in the tree has exactly this text.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Sort, then the popup's row with this label. */
    private static void sortBy(MainActivity home, String row) throws Exception {
        home.findViewById(R.id.tv_sort).performClick();
        LauncherBoot.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((View) findText(popup.getContentView(), row).getParent()).performClick();
        LauncherBoot.settle();
    }

    @Test
    public void sortPopupOrdersTheListingAndSearchFindsFilesInsideFolders() throws Exception {
        MainActivity home = LauncherBoot.startHome(app).get();
        home.findViewById(R.id.folder).performClick();
        LauncherBoot.until(() -> home.findViewById(R.id.tv_c_drive) != null && home.findViewById(R.id.tv_c_drive).isShown());
        home.findViewById(R.id.tv_c_drive).performClick();
        LauncherBoot.until(() -> listed(home).contains("gamma.txt"));
        // Folders first, then by name.
        assertEquals(Arrays.asList("Trips", "alpha plan.txt", "beta.txt", "gamma.txt"), listed(home).subList(0, 4));

        sortBy(home, "Size");
        // Size order puts beta (10), gamma (20) and alpha plan (300) after the folder, which stays
        // first.
        assertEquals(Arrays.asList("Trips", "beta.txt", "gamma.txt", "alpha plan.txt"), listed(home).subList(0, 4));
        sortBy(home, "Reverse order");
        // Reversed, the files run 300, 20, 10 bytes, and Trips still leads.
        assertEquals(Arrays.asList("Trips", "alpha plan.txt", "gamma.txt", "beta.txt"), listed(home).subList(0, 4));
        sortBy(home, "Date modified");
        // The expected order here is beta (3000), gamma (2000), alpha plan (1000), newest first.
        assertEquals(Arrays.asList("Trips", "beta.txt", "gamma.txt", "alpha plan.txt"), listed(home).subList(0, 4));
        // The order is kept: the listing comes back sorted so.
        home.findViewById(R.id.tv_c_drive).performClick();
        // The test waits until gridView is no longer shown, then settles, before it reads the rows
        // again.
        LauncherBoot.until(() -> !home.findViewById(R.id.gridView).isShown());
        LauncherBoot.settle();
        assertEquals(Arrays.asList("Trips", "beta.txt", "gamma.txt", "alpha plan.txt"), listed(home).subList(0, 4));

        // Search: typed, then the keyboard's search key; a file inside Trips is found too.
        EditText search = home.findViewById(R.id.et_fm_search);
        search.setText("PLAN");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "PLAN" matches both names that hold "plan" in any case, "alpha plan.txt" and "Plan
        // B.pdf". Trips, beta and gamma drop out, which leaves two rows.
        LauncherBoot.until(() -> listed(home).size() == 2);
        assertEquals(Arrays.asList("Plan B.pdf", "alpha plan.txt"), listed(home));

        // An empty search shows the folder again.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LauncherBoot.settle();
        // The date order chosen earlier still holds after the search is cleared.
        assertEquals(Arrays.asList("Trips", "beta.txt", "gamma.txt", "alpha plan.txt"), listed(home).subList(0, 4));
    }
}
