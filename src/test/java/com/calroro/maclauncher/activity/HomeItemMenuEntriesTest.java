/*
 * Robolectric tests for the long-press menus of desktop icons and folders. Each test starts home
 * from a HOME intent, opens an item's menu, taps one row, and checks the effect on screen, in the
 * started-activity lists, in toasts and in the saved desktop rows. savedRows reads the page's rows
 * from the database into strings such as "AppIcon:Mail@0,0", and the tests poll these with
 * LauncherBoot.until while background saves finish. The menu, tapping and icon-search helpers come
 * from HomeMenusTest. The activity controller is kept in a field, so a test can destroy home and
 * start it again against the same database.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import unnamed.DesktopItemRow;
import unnamed.HomeFolderView;
import unnamed.LauncherUtils;
import unnamed.PreferenceHelper;

/** The long-press menus of a desktop icon and of a folder: the entries no other test presses, from the HOME intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeItemMenuEntriesTest {
    /**
     * The application that installApps returns, kept so the teardown drops that application's
     * database.
     */
    private Application app;
    /**
     * Controller of the most recent home, set by every startHome; the uninstall test uses it to
     * pause, stop and destroy home before starting a new one.
     */
    private ActivityController<MainActivity> shown;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() throws InterruptedException {
        // The last saves (background threads) land before the database goes, not in the next test's.
        LauncherBoot.settle();
        LauncherBoot.dropDatabase(app);
    }

    private MainActivity startHome() throws Exception {
        // An explicit HOME launch built here rather than through LauncherBoot.startHome, so the
        // controller can be kept in shown.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class);
        shown = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity home = shown.get();
        LauncherBoot.settle();
        // Waits until either of two sample icons is on the page. After the uninstall test removes
        // one app and restarts, only the other is left to appear.
        LauncherBoot.until(() -> HomeMenusTest.iconOf(home.homeScreen, "WhatsApp") != null || HomeMenusTest.iconOf(home.homeScreen, "Mail") != null);
        // The first run's tour, opened over home.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            shadowOf(home).getNextStartedActivity();
        }
        return home;
    }

    /** The icon named held 1 s, then its menu's row tapped. */
    private static void itemMenu(MainActivity home, String icon, String row) {
        // The row is tapped inside menuController.anchor, the view the long press opened.
        HomeMenusTest.longPress(home, HomeMenusTest.iconOf(home.homeScreen, icon));
        HomeMenusTest.tap(home.homeScreen.menuController.anchor, row);
    }

    /** The rows of the page as saved, type:label@column,row by id. */
    static List<String> savedRows() {
        try {
            // The query runs on a new single-thread executor, and the test blocks on get() for the
            // rows.
            List<DesktopItemRow> rows = Executors.newSingleThreadExecutor().submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findPage(0, 100)).get();
            List<String> out = new ArrayList<>();
            // A null label prints as "null", so a cell emptied by Remove reads
            // "AppEmpty:null@0,0", while a slot saved with an empty label reads "AppEmpty:@1,1".
            for (DesktopItemRow row : rows) out.add(row.type + ":" + row.label + "@" + row.xP + "," + row.yP);
            return out;
        } catch (Exception e) {
            // Checked failures from the query come back unchecked, so savedRows can be called
            // inside the until lambdas.
            throw new AssertionError(e);
        }
    }

    @Test
    public void appInfoOpensTheAppsSystemDetails() throws Exception {
        MainActivity home = startHome();
        itemMenu(home, "WhatsApp", "App info");
        Intent details = shadowOf(home).getNextStartedActivity();
        // App info starts the system details screen for the app's package, and the menu closes, so
        // its anchor is null.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.whatsapp"), details.getData());
        assertNull(home.homeScreen.menuController.anchor);
    }

    @Test
    public void uninstallAsksTheSystemAndTheRemovedAppLeavesItsCellForTheNextApp() throws Exception {
        MainActivity home = startHome();
        itemMenu(home, "WhatsApp", "Uninstall");
        // Uninstall asks the system with ACTION_DELETE for the package, requests a result back,
        // and uses request 1243.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, asked.intent.getAction());
        assertEquals(Uri.parse("package:com.whatsapp"), asked.intent.getData());
        assertTrue(asked.intent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
        assertEquals(1243, asked.requestCode);
        // The system removes it (gone from the package manager, then PACKAGE_REMOVED) and answers OK.
        shadowOf(app.getPackageManager()).deletePackage("com.whatsapp");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.whatsapp", null))
                .putExtra(Intent.EXTRA_UID, Process.myUid()));
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, null);
        LauncherBoot.until(() -> HomeMenusTest.iconOf(home.homeScreen, "WhatsApp") == null);
        assertNull(HomeMenusTest.iconOf(home.homeScreen, "WhatsApp"));
        // No saved row for the package remains; the query runs off the test thread, as in
        // savedRows.
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findByPackage("com.whatsapp")).get().isEmpty());
        // Only the uninstalled app's icon goes; another sample icon stays on the page.
        assertNotNull(HomeMenusTest.iconOf(home.homeScreen, "YouTube"));

        // Its cell is left as an empty slot: Mail added to the desktop takes it and is kept after a restart.
        LauncherBoot.until(() -> savedRows().get(0).startsWith("AppEmpty"));
        // The removed app's cell at column 0, row 0 is saved as an empty slot with a null label.
        assertEquals("AppEmpty:null@0,0", savedRows().get(0));
        addToDesktop(home, "Mail");
        LauncherBoot.until(() -> savedRows().get(0).startsWith("AppIcon:Mail"));
        assertEquals("AppIcon:Mail@0,0", savedRows().get(0));
        // Destroys home and starts it again against the same database, so the restarted page must
        // read Mail's column from the saved rows.
        shown.pause().stop().destroy();
        HomeScreenView again = startHome().homeScreen;
        assertEquals(0, HomeMenusTest.iconOf(again, "Mail").getItem().cell.col);
        assertNull(HomeMenusTest.iconOf(again, "WhatsApp"));
    }

    /** The app held in the start menu's list, then its menu's Add to desktop. */
    private static void addToDesktop(MainActivity home, String name) {
        // Opens the start menu, and idling the main looper lets its app list bind rows before they
        // are searched.
        home.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView apps = home.findViewById(R.id.rv_apps);
        for (int i = 0; i < apps.getChildCount(); i++) {
            View row = apps.getChildAt(i);
            // Long-clicks every laid-out row whose texts include the name; the popup used below is
            // the one LauncherUtils last recorded.
            if (HomeMenusTest.texts(row, new ArrayList<>()).contains(name)) row.performLongClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The app's menu is reached through the popup reference LauncherUtils keeps, cast to
        // PopupWindow; its content view holds the Add to desktop row.
        HomeMenusTest.tap(((PopupWindow) LauncherUtils.popupRef.get()).getContentView(), "Add to desktop");
    }

    @Test
    public void removeTakesTheIconOffAndLeavesItsCellForTheNextApp() throws Exception {
        MainActivity home = startHome();
        HomeScreenView page = home.homeScreen;
        // The first saved row starts as this icon at column 0, row 0, the one the menu removes.
        assertEquals("AppIcon:WhatsApp@0,0", savedRows().get(0));
        itemMenu(home, "WhatsApp", "Remove");
        // Waits for both the view and the database, since the save runs on a background thread
        // apart from the view change.
        LauncherBoot.until(() -> HomeMenusTest.iconOf(page, "WhatsApp") == null && savedRows().get(0).startsWith("AppEmpty"));
        assertNull(HomeMenusTest.iconOf(page, "WhatsApp"));
        assertEquals("AppEmpty:null@0,0", savedRows().get(0));

        // Mail added to the desktop from the start menu takes that cell, and is saved there.
        addToDesktop(home, "Mail");
        LauncherBoot.until(() -> savedRows().get(0).startsWith("AppIcon:Mail"));
        assertEquals("AppIcon:Mail@0,0", savedRows().get(0));
        // The view's item also records column 0, matching the saved row.
        assertEquals(0, HomeMenusTest.iconOf(page, "Mail").getItem().cell.col);
    }

    /** The desktop menu's New folder, named in its dialog: the folder's icon once it is on the page. */
    private static View newFolder(MainActivity home, String name) throws Exception {
        HomeScreenView page = home.homeScreen;
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        // The press lands at the page's horizontal middle, 80% of the way down, and opens the
        // desktop menu, which offers New folder. For a page at (0, 100) on screen, 320 × 480 in
        // size, the press is at (160, 484).
        HomeMenusTest.longPress(home, at[0] + page.getWidth() / 2f, at[1] + page.getHeight() * 0.8f);
        HomeMenusTest.tap(page.menuController.anchor, "New folder");
        // The naming dialog is the topmost window; its et_userName field takes the name, and Done
        // confirms it.
        View dialog = HomeMenusTest.topWindow();
        ((EditText) dialog.findViewById(R.id.et_userName)).setText(name);
        HomeMenusTest.tap(dialog, "Done");
        // The folder icon appears only after posted work runs; the returned view is the one
        // drawnColour samples.
        LauncherBoot.until(() -> HomeMenusTest.iconOf(page, name) != null);
        return HomeMenusTest.iconOf(page, name);
    }

    /** The colour in the middle of what the view draws. */
    static int drawnColour(View view) {
        // Draws the view into an ARGB bitmap of its own size and samples half-way across and a
        // third of the way down; for a 96 × 120 view that is pixel (48, 40). The view must already
        // have a non-zero size, since createBitmap rejects zero dimensions.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 3);
    }

    @Test
    public void folderIconShowsTheChosenPicture() throws Exception {
        MainActivity home = startHome();
        View folder = newFolder(home, "Work");
        // The colour before any picture is chosen, checked at the end to differ from green.
        int before = drawnColour(folder);
        itemMenu(home, "Work", "Folder icon");
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.change_folder_icon), shadowOf(picker).getTitle().toString());
        GridView pictures = (GridView) shadowOf(picker).getView();
        // The picker's view is a GridView offering four pictures.
        assertEquals(4, pictures.getAdapter().getCount());
        // The second picture, the green folder.
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        // Choosing a picture closes the picker.
        assertTrue(!picker.isShowing());
        // Waits for the green itself: a page reload shows the icon empty for a moment.
        int green = Color.rgb(0x34, 0xC7, 0x59);
        // Both must hold: the folder's row saved at column 1, row 1, and green drawn by the icon
        // now on the page.
        LauncherBoot.until(() -> savedRows().contains("AppFolderIcon:Work@1,1") && drawnColour(HomeMenusTest.iconOf(home.homeScreen, "Work")) == green);
        List<DesktopItemRow> rows = Executors.newSingleThreadExecutor().submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findByType("AppFolderIcon")).get();
        // The row stores the picture by resource name and by its index in the picker, here 1.
        assertEquals("folder_green", rows.get(0).resIdName);
        assertEquals(1, rows.get(0).folderIconIndex);
        assertTrue(before != green);
        assertEquals(green, drawnColour(HomeMenusTest.iconOf(home.homeScreen, "Work")));
    }

    @Test
    public void folderOpenFromItsMenuShowsItsApps() throws Exception {
        MainActivity home = startHome();
        newFolder(home, "Work");
        // Mail put in it through its menu's Add apps (the app picker, request 41).
        itemMenu(home, "Work", "Add apps");
        // Add apps starts the app picker for a result, and the wait covers work posted before that
        // start.
        LauncherBoot.until(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        AppsListActivity list = Robolectric.buildActivity(AppsListActivity.class, picker.intent).setup().get();
        LauncherBoot.until(() -> HomeMenusTest.find(list.getWindow().getDecorView(), "Mail") != null);
        // Tapping Mail selects it, and the add button sets the picker's result, which is then
        // handed to home as if returned for its request.
        HomeMenusTest.tap(list.getWindow().getDecorView(), "Mail");
        list.findViewById(R.id.app_picker_add).performClick();
        shadowOf(home).receiveResult(picker.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        LauncherBoot.settle();

        itemMenu(home, "Work", "Open");
        // Open shows the folder through openFolder; the wait ends when its grid holds exactly the
        // one app added.
        LauncherBoot.until(() -> home.homeScreen.openFolder != null && home.homeScreen.openFolder.folderGrid.getChildCount() == 1);
        HomeFolderView open = home.homeScreen.openFolder;
        assertEquals("Work", open.folderLabel);
        // Each grid child carries its app's name as its content description.
        assertEquals("Mail", open.folderGrid.getChildAt(0).getContentDescription());
    }

    /** The Locked Apps and Hidden Apps folders put on the page by the desktop menu's Desktop icons. */
    private static void lockedAndHiddenFolders(MainActivity home) throws Exception {
        HomeScreenView page = home.homeScreen;
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        // The same desktop-menu press as in newFolder, at the middle of the page 80% of the way
        // down.
        HomeMenusTest.longPress(home, at[0] + page.getWidth() / 2f, at[1] + page.getHeight() * 0.8f);
        HomeMenusTest.tap(page.menuController.anchor, "Desktop icons");
        LauncherBoot.settle();
        // This dialog is the AndroidX AlertDialog, hence the full class name in the cast; both
        // entries are tapped before the positive button confirms.
        androidx.appcompat.app.AlertDialog icons = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        HomeMenusTest.tap(icons.getWindow().getDecorView(), "Locked apps");
        HomeMenusTest.tap(icons.getWindow().getDecorView(), "Hidden apps");
        icons.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for both icons and for the Hidden Apps row saved at column 2, row 1, so the tests
        // start from saved state.
        LauncherBoot.until(() -> HomeMenusTest.iconOf(page, "Locked Apps") != null && HomeMenusTest.iconOf(page, "Hidden Apps") != null
                && savedRows().contains("HiddenAppFolderIcon:Hidden Apps@2,1"));
    }

    @Test
    public void lockedAppsFoldersOpenUnlockAndRemove() throws Exception {
        MainActivity home = startHome();
        lockedAndHiddenFolders(home);
        HomeMenusTest.longPress(home, HomeMenusTest.iconOf(home.homeScreen, "Locked Apps"));
        // The Locked Apps menu lists its title, then Open, Unlock and Remove, in this order.
        assertEquals(Arrays.asList("Locked Apps", "Open", "Unlock", "Remove"), HomeMenusTest.texts(home.homeScreen.menuController.anchor, new ArrayList<>()));
        HomeMenusTest.tap(home.homeScreen.menuController.anchor, "Open");
        // Nothing the program does files apps inside this folder (a drop goes only into an app
        // folder; Lock keeps the app in the locked apps table), so it has none to show.
        LauncherBoot.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Open shows the empty-folder toast with the folder's name and leaves no folder open.
        assertEquals(app.getString(R.string.folder_is_empty, "Locked Apps"), ShadowToast.getTextOfLatestToast());
        assertNull(home.homeScreen.openFolder);
        // Reset, so the next wait sees only the toast that Unlock shows.
        ShadowToast.reset();
        itemMenu(home, "Locked Apps", "Unlock");
        LauncherBoot.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.folder_is_empty, "Locked Apps"), ShadowToast.getTextOfLatestToast());

        itemMenu(home, "Locked Apps", "Remove");
        // Remove saves the cell at column 1, row 1 as empty, with an empty label.
        LauncherBoot.until(() -> savedRows().contains("AppEmpty:@1,1"));
        assertNull(HomeMenusTest.iconOf(home.homeScreen, "Locked Apps"));
        assertTrue(savedRows().contains("AppEmpty:@1,1"));
    }

    @Test
    public void hiddenAppsFolderOpensAfterThePinAndIsRemoved() throws Exception {
        MainActivity home = startHome();
        // The hidden-apps PIN is stored before the folders are made, so Open asks for it.
        PreferenceHelper.getPreferences(app).edit().putString("hideAppPin", "1234").apply();
        lockedAndHiddenFolders(home);
        HomeMenusTest.longPress(home, HomeMenusTest.iconOf(home.homeScreen, "Hidden Apps"));
        // Unlike Locked Apps, this menu has no Unlock row.
        assertEquals(Arrays.asList("Hidden Apps", "Open", "Remove"), HomeMenusTest.texts(home.homeScreen.menuController.anchor, new ArrayList<>()));
        HomeMenusTest.tap(home.homeScreen.menuController.anchor, "Open");
        // The PIN first; the folder holds no apps (as the Locked Apps one).
        android.app.AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        // The dialog's first EditText takes the same PIN that was stored.
        editText(asked.getWindow().getDecorView()).setText("1234");
        asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherBoot.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.folder_is_empty, "Hidden Apps"), ShadowToast.getTextOfLatestToast());

        itemMenu(home, "Hidden Apps", "Remove");
        // Removing Hidden Apps empties column 2, row 1, while Locked Apps stays on the page.
        LauncherBoot.until(() -> savedRows().contains("AppEmpty:@2,1"));
        assertNull(HomeMenusTest.iconOf(home.homeScreen, "Hidden Apps"));
        assertNotNull(HomeMenusTest.iconOf(home.homeScreen, "Locked Apps"));
    }

    /**
     * Depth-first search for the first EditText; the loop condition's instanceof check gives views
     * that are not groups no children. Null comes back when there is no field.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
