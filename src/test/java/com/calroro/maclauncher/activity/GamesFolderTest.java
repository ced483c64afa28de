/*
 * Checks that the launcher's first start collects the two installed games into exactly one Games
 * folder, both on the page and in the database, and that a second start adds no other. setUp
 * installs the two games next to the usual apps, and startHome waits for the first-run icons and
 * lets pending work settle. stored reads folder rows or one folder's contents off the main thread.
 * shownCount counts page icons by content description, and assertOneGamesFolder combines both with
 * a tap that opens the folder. The test runs that check, destroys the activity, starts home again
 * and runs the check once more.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import unnamed.DesktopItemRow;
import unnamed.HomeFolderView;

/** The first run gathers the installed games of its list into one Games folder on the desktop, kept over a restart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesFolderTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
        // Two games of the first run's list (AdPolicy.gamePackages).
        LauncherBoot.installLauncherApp(shadowOf(app.getPackageManager()), "com.king.candycrushsaga", "Candy Crush");
        LauncherBoot.installLauncherApp(shadowOf(app.getPackageManager()), "com.roblox.client", "Roblox");
    }

    @After
    public void dropDatabase() throws InterruptedException {
        // Settling first lets the background saves finish before the database is dropped.
        LauncherBoot.settle();
        LauncherBoot.dropDatabase(app);
    }

    /** Home from the HOME intent, settled until the first run's icons are on the page. */
    private ActivityController<MainActivity> startHome() throws Exception {
        ActivityController<MainActivity> home = LauncherBoot.startHome(app);
        // The Explore icon is the sign that the first run has placed its icons; settle then lets
        // the rest land.
        LauncherBoot.until(() -> HomeMenusTest.iconOf(home.get().homeScreen, "Explore") != null);
        LauncherBoot.settle();
        return home;
    }

    /** The labels of the rows in the folder (or the folder rows, for "Desktop" and the folder type), read off the main thread. */
    private static List<String> stored(boolean folders, String name) throws Exception {
        // Future.get blocks until the query returns and rethrows any failure as an
        // ExecutionException, which fails the test. When folders is true, name is ignored and
        // every folder row is read.
        List<DesktopItemRow> rows = Executors.newSingleThreadExecutor().submit(() -> folders
                ? FileExplorerApp.getDatabase().getViewItemDao().findByType("AppFolderIcon")
                : FileExplorerApp.getDatabase().getViewItemDao().getFolderItems(name)).get();
        List<String> labels = new ArrayList<>();
        for (DesktopItemRow row : rows) labels.add(row.label);
        return labels;
    }

    private static int shownCount(HomeScreenView page, String name) {
        int count = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            // String.valueOf turns a missing content description into the text "null", so
            // unlabelled children never count unless name is that text.
            if (name.contentEquals(String.valueOf(page.getChildAt(i).getContentDescription()))) count++;
        }
        return count;
    }

    /** One Games folder on the page and stored, and a tap on it shows the two games. */
    private void assertOneGamesFolder(MainActivity home) throws Exception {
        String games = app.getString(R.string.games);
        // Counting rather than finding catches a duplicate folder icon, which a lookup by name
        // would hide.
        assertEquals(1, shownCount(home.homeScreen, games));
        assertEquals(Arrays.asList(games), stored(true, null));
        // The games must be stored in this order and must appear in the same order in the opened
        // grid below.
        assertEquals(Arrays.asList("Candy Crush", "Roblox"), stored(false, games));
        HomeMenusTest.iconOf(home.homeScreen, games).performClick();
        // The folder's grid fills after the tap, so the test waits until both games are in it.
        LauncherBoot.until(() -> home.homeScreen.openFolder != null && home.homeScreen.openFolder.folderGrid.getChildCount() == 2);
        HomeFolderView open = home.homeScreen.openFolder;
        List<String> inside = new ArrayList<>();
        for (int i = 0; i < open.folderGrid.getChildCount(); i++) inside.add(String.valueOf(open.folderGrid.getChildAt(i).getContentDescription()));
        assertEquals(Arrays.asList("Candy Crush", "Roblox"), inside);
    }

    @Test
    public void theFirstRunMakesOneGamesFolderAndARestartKeepsIt() throws Exception {
        ActivityController<MainActivity> first = startHome();
        assertOneGamesFolder(first.get());
        // Destroying the first activity before starting again models a restart with the database
        // kept, so the second start must find the folder rather than make one.
        first.pause().stop().destroy();

        ActivityController<MainActivity> again = startHome();
        assertOneGamesFolder(again.get());
    }
}
