/*
 * Robolectric tests for the file manager window that the home screen's taskbar opens into the
 * fragment_layout container. Each test starts MainActivity as the home app, clicks taskbar views
 * and reads the texts shown in the window's container to tell what is open. The tests cover the
 * storage permission request and its grant or denial, opening the window and hiding or showing it
 * again, and the toolbar's Sort and More popups. Shared preferences point the home folder at
 * Robolectric's external storage, where a test creates the entries it expects to see.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The file manager window opened from the home screen's taskbar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileManagerHomeTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    private MainActivity startHome() throws Exception {
        // The intent is MAIN with the HOME category, aimed at MainActivity, so the activity starts
        // as the home app would. setup() runs it through create, start and resume, and settle lets
        // posted work finish.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        LauncherBoot.settle();
        return activity;
    }

    private static List<String> shownTexts(View view, List<String> into) {
        // Depth-first, in child order, collecting the text of every TextView that is shown,
        // meaning it and all its ancestors are visible. The same list is filled and returned.
        if (view instanceof TextView && view.isShown()) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static List<String> windowTexts(MainActivity home) {
        // Only the window's container is searched, so texts on the desktop underneath do not
        // count.
        return shownTexts(home.findViewById(R.id.fragment_layout), new ArrayList<>());
    }

    private static Fragment window(MainActivity home) {
        // Uses the platform FragmentManager; null means no window has been opened.
        return home.getFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    @Test
    public void recycleBinAsksForStorageThenOpensTheWindowWhichListsAFolder() throws Exception {
        // A few entries on the storage; the file manager's home folder setting ("homeDir",
        // /sdcard by default) points at the storage Robolectric gives.
        File storage = Environment.getExternalStorageDirectory();
        // The file and folder are created in Robolectric's external storage. The preference is
        // written with commit() so it is in place before home starts.
        assertTrue(new File(storage, "Report.txt").createNewFile());
        assertTrue(new File(storage, "Holiday").mkdirs());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("homeDir", storage.getAbsolutePath()).commit();
        MainActivity home = startHome();

        home.findViewById(R.id.ib_recycle_bin).performClick();
        LauncherBoot.settle();
        // Nothing opens before the storage (on API 33+ the audio media) permission is asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(36, request.requestCode);
        assertEquals(Arrays.asList(android.Manifest.permission.READ_MEDIA_AUDIO), Arrays.asList(request.requestedPermissions));
        assertNull(window(home));

        // Granted: the request is replayed and the window opens over the desktop, above the taskbar.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The grant is recorded on the shadow app, then reported by calling
        // onRequestPermissionsResult directly with result 0, which is PERMISSION_GRANTED.
        home.onRequestPermissionsResult(36, request.requestedPermissions, new int[]{0});
        // The window counts as open once "Local Disk (C:)" appears among its texts.
        LauncherBoot.until(() -> windowTexts(home).contains("Local Disk (C:)"));
        assertNotNull(window(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mainLinear_layout).getVisibility());
        assertTrue(home.findViewById(R.id.bottom_layer).isShown());
        TextView title = home.findViewById(R.id.Titlebar_name);
        assertEquals("Recycle Bin", title.getText().toString());

        // The C: drive lists the home folder's entries.
        home.findViewById(R.id.tv_c_drive).performClick();
        LauncherBoot.until(() -> windowTexts(home).contains("Report.txt"));
        List<String> shown = windowTexts(home);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Holiday", "Report.txt")));
        assertEquals("Local Disk (C:)", title.getText().toString());

        // Back closes the window (a shrinking reveal hides it) and shows the desktop again.
        home.getOnBackPressedDispatcher().onBackPressed();
        LauncherBoot.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.mainLinear_layout).getVisibility());
    }

    @Test
    public void thisPcButtonOpensHomeAndThenHidesAndShowsTheWindow() throws Exception {
        MainActivity home = startHome();
        View thisPc = home.findViewById(R.id.folder);
        thisPc.performClick();
        // The This PC button (R.id.folder) opens the home listing with the standard folders.
        LauncherBoot.until(() -> windowTexts(home).contains("Documents"));
        List<String> shown = windowTexts(home);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Home", "Desktop", "Documents", "Downloads")));
        Fragment opened = window(home);

        // A second click hides the window and shows the desktop again; a third click brings the
        // window back.
        thisPc.performClick();
        LauncherBoot.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.mainLinear_layout).getVisibility());
        // Once open, the window is only hidden and shown again, the same one.
        thisPc.performClick();
        LauncherBoot.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mainLinear_layout).getVisibility());
        // The fragments are compared by reference, so the third click reuses the fragment instead
        // of creating a new one.
        assertTrue(opened == window(home));
    }

    @Test
    public void storageRefusedForGoodOpensNothingAndOffersTheAppSettings() throws Exception {
        MainActivity home = startHome();
        home.findViewById(R.id.ib_recycle_bin).performClick();
        LauncherBoot.settle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED. No window opens and the desktop stays visible.
        home.onRequestPermissionsResult(36, request.requestedPermissions, new int[]{-1});
        LauncherBoot.settle();
        assertNull(window(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mainLinear_layout).getVisibility());
        // No rationale is left to show, so the app's settings screen is offered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sortAndMoreAreTouchedAtTheirPlaceOnAPortraitPhone() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "Report.txt").createNewFile());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("homeDir", storage.getAbsolutePath()).commit();
        MainActivity home = startHome();
        home.findViewById(R.id.folder).performClick();
        LauncherBoot.until(() -> windowTexts(home).contains("Local Disk (C:)"));
        home.findViewById(R.id.tv_c_drive).performClick();
        LauncherBoot.until(() -> windowTexts(home).contains("Report.txt"));
        // 320 dp wide: the toolbar row fits, Sort and More included.
        FileManagerMenuTest.tap(home, home.findViewById(R.id.tv_sort));
        PopupWindow sort = shadowOf(app).getLatestPopupWindow();
        assertTrue(sort != null && sort.isShowing());
        assertTrue(shownTexts(sort.getContentView(), new ArrayList<>()).contains("Size"));
        sort.dismiss();
        FileManagerMenuTest.tap(home, home.findViewById(R.id.tv_more));
        LauncherBoot.settle();
        assertTrue(FileManagerMenuTest.popupRows().contains("Share"));
    }
}
