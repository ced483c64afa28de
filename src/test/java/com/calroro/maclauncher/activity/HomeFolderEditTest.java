/*
 * Works a home-screen folder through touch alone, checking the page, the open folder view and the
 * stored rows after each step. newFolder goes through the desktop menu's New folder dialog and
 * returns the icon. rows reads the database on a worker thread and formats each row, and folders
 * lists the stored folder rows. One test fills a folder through the app picker and starts an app
 * from it, one renames and removes a folder, and one checks that a second folder with a taken name
 * is refused. Each test begins on a fresh home from HomeMenusTest.startHome.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import unnamed.DesktopItemRow;
import unnamed.HomeFolderView;

/** A home folder by touch: made from the desktop menu, filled, opened, an app started from it, closed, renamed, removed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFolderEditTest {
    private Application app;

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

    /** Rows read off the main thread: label (rename) for each row of the type or folder asked. */
    private static List<String> rows(Supplier<List<DesktopItemRow>> query) {
        // Any failure, such as an interrupted wait or a query error, is rethrown as
        // AssertionError. Callers and the lambdas given to LauncherBoot.until then need no checked
        // exceptions.
        try {
            List<DesktopItemRow> found = Executors.newSingleThreadExecutor().submit(query::get).get();
            List<String> out = new ArrayList<>();
            // A renamed row keeps its label and shows the new name after it, so a folder made as
            // "Work" and renamed "Games" reads "Work (Games)"; with no rename it reads just
            // "Work".
            for (DesktopItemRow row : found) out.add(row.label + (row.rename != null ? " (" + row.rename + ")" : ""));
            return out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> folders() {
        return rows(() -> FileExplorerApp.getDatabase().getViewItemDao().findByType("AppFolderIcon"));
    }

    /** The desktop menu's New folder, named in its dialog: the folder's icon once it is on the page. */
    private static View newFolder(MainActivity home, String name) throws Exception {
        HomeScreenView page = home.homeScreen;
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        // The press point is the page's horizontal middle at 80% of its height, in screen
        // coordinates; the next line expects the desktop menu with New folder in it.
        HomeMenusTest.longPress(home, at[0] + page.getWidth() / 2f, at[1] + page.getHeight() * 0.8f);
        HomeMenusTest.tap(page.menuController.anchor, "New folder");
        View dialog = HomeMenusTest.topWindow();
        ((EditText) dialog.findViewById(R.id.et_userName)).setText(name);
        HomeMenusTest.tap(dialog, "Done");
        // The icon does not appear at once when the dialog closes, so the test waits for it before
        // returning it.
        LauncherBoot.until(() -> HomeMenusTest.iconOf(page, name) != null);
        return HomeMenusTest.iconOf(page, name);
    }

    @Test
    public void aFolderMadeFromTheDesktopMenuTakesAppsAndStartsThem() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        View folder = newFolder(home, "Work");
        assertNotNull(folder);
        assertEquals(4, HomeMenusTest.iconOf(home.homeScreen, "Work").getItem().type);
        // The stored row can land after the icon shows, so the database is polled on its own.
        LauncherBoot.until(() -> folders().contains("Work"));
        assertEquals(Arrays.asList("Work"), folders());

        // Its menu's Add apps opens the picker for it; the apps ticked there go into it.
        HomeMenusTest.longPress(home, folder);
        View menu = home.homeScreen.menuController.anchor;
        // The menu lists the folder's name first, then its actions in this order.
        assertEquals(Arrays.asList("Work", "Open", "Rename", "Remove", "Add apps", "Folder icon"), HomeMenusTest.texts(menu, new ArrayList<>()));
        HomeMenusTest.tap(menu, "Add apps");
        // peek leaves the started intent in place, so the get call on the next line still returns
        // it.
        LauncherBoot.until(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(41, picker.requestCode);
        assertEquals("Work", picker.intent.getStringExtra("folderName"));
        // The picker is built from the exact intent home sent, so it receives the folderName
        // extra.
        AppsListActivity list = Robolectric.buildActivity(AppsListActivity.class, picker.intent).setup().get();
        View apps = list.getWindow().getDecorView();
        LauncherBoot.until(() -> HomeMenusTest.find(apps, "YouTube") != null);
        HomeMenusTest.tap(apps, "Mail");
        HomeMenusTest.tap(apps, "YouTube");
        list.findViewById(R.id.app_picker_add).performClick();
        // Passing the picker's result code and data back to home completes the round trip that a
        // real return from the picker would make.
        shadowOf(home).receiveResult(picker.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        LauncherBoot.until(() -> rows(() -> FileExplorerApp.getDatabase().getViewItemDao().getFolderItems("Work")).size() == 2);
        assertEquals(Arrays.asList("Mail", "YouTube"), rows(() -> FileExplorerApp.getDatabase().getViewItemDao().getFolderItems("Work")));
        // The apps went into this folder; no second one was made.
        assertEquals(Arrays.asList("Work"), folders());

        // A tap opens it, and a tap on Mail inside starts Mail.
        HomeMenusTest.iconOf(home.homeScreen, "Work").performClick();
        LauncherBoot.until(() -> home.homeScreen.openFolder != null && home.homeScreen.openFolder.folderGrid.getChildCount() == 2);
        HomeFolderView open = home.homeScreen.openFolder;
        assertEquals("Work", open.folderLabel);
        assertEquals("Mail", open.folderGrid.getChildAt(0).getContentDescription());
        assertEquals("YouTube", open.folderGrid.getChildAt(1).getContentDescription());
        open.folderGrid.getChildAt(0).performClick();
        // The started component shows that the tap inside the open folder launched Mail itself.
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.MainActivity"), shadowOf(home).getNextStartedActivity().getComponent());

        // Back on home, the start button closes the folder.
        assertTrue(open.isAttachedToWindow());
        home.findViewById(R.id.start).performClick();
        // After one idle pass openFolder must already be cleared, while the view's detachment is
        // awaited on its own below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.homeScreen.openFolder);
        LauncherBoot.until(() -> !open.isAttachedToWindow());
        assertFalse(open.isAttachedToWindow());
    }

    @Test
    public void aFolderIsRenamedAndRemovedFromItsMenu() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        HomeScreenView page = home.homeScreen;
        HomeMenusTest.longPress(home, newFolder(home, "Work"));
        HomeMenusTest.tap(page.menuController.anchor, "Rename");
        View dialog = HomeMenusTest.topWindow();
        EditText name = (EditText) HomeMenusTest.find(dialog, "Work");
        name.setText("Games");
        HomeMenusTest.tap(dialog, "OK");
        LauncherBoot.until(() -> HomeMenusTest.iconOf(page, "Games") != null);
        assertNotNull(HomeMenusTest.iconOf(page, "Games"));
        // Renaming keeps the stored label "Work" and records "Games" as the rename.
        assertEquals(Arrays.asList("Work (Games)"), folders());

        HomeMenusTest.longPress(home, HomeMenusTest.iconOf(page, "Games"));
        HomeMenusTest.tap(page.menuController.anchor, "Remove");
        // Removal must delete both the stored row and the page icon.
        LauncherBoot.until(() -> folders().isEmpty());
        assertEquals(Arrays.asList(), folders());
        assertNull(HomeMenusTest.iconOf(page, "Games"));
    }

    @Test
    public void aFolderNameTakenOnThePageIsRefused() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        newFolder(home, "Work");
        LauncherBoot.until(() -> folders().contains("Work"));
        HomeScreenView page = home.homeScreen;
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        HomeMenusTest.longPress(home, at[0] + page.getWidth() / 2f, at[1] + page.getHeight() * 0.8f);
        HomeMenusTest.tap(page.menuController.anchor, "New folder");
        View dialog = HomeMenusTest.topWindow();
        ((EditText) dialog.findViewById(R.id.et_userName)).setText("Work");
        HomeMenusTest.tap(dialog, "Done");
        // The refusal shows only as a toast after Done, so the test waits for that exact text.
        LauncherBoot.until(() -> app.getString(R.string.folder_name_taken).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.folder_name_taken), ShadowToast.getTextOfLatestToast());
        // The refused name leaves the single folder as it was, with no second row.
        assertEquals(Arrays.asList("Work"), folders());
    }
}
