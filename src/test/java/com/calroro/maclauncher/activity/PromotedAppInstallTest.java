/*
 * Checks what the launcher does when packages are installed. The setting that gives new apps a
 * desktop icon is switched on, and an app ads answer run through UiTask puts a promoted package's
 * icon on the desktop before that package exists. Installing some other app adds its own icon and
 * changes nothing else. Installing the promoted package turns that same database row into an
 * AppIcon with the real label, shows a toast, stops ads, and schedules an alarm one day ahead
 * whose broadcast turns ads back on. The second test installs while home is stopped and hidden,
 * and checks that the icon arrives once home returns, exactly once, including after a restart.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppAdItem;
import com.calroro.maclauncher.model.AppAdsResponse;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdPolicy;
import unnamed.DesktopItem;
import unnamed.DesktopItemRow;
import unnamed.UiTask;

/** The promoted app installed while its promotion's icon is on the desktop earns a day without ads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotedAppInstallTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /** Installed as the system does it: in the package manager, then PACKAGE_ADDED. */
    private void install(String pkg, String label) throws InterruptedException {
        // The package manager is updated before the broadcast, so anything that looks the package
        // up on PACKAGE_ADDED finds it; EXTRA_UID is filled in as the system fills it.
        LauncherBoot.installLauncherApp(shadowOf(app.getPackageManager()), pkg, label);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null))
                .putExtra(Intent.EXTRA_UID, Process.myUid()));
        LauncherBoot.settle();
    }

    private static List<DesktopItemRow> rows(String pkg) throws Exception {
        // The query runs on a fresh single-thread executor, and get() blocks until the list is
        // ready, keeping database work off the test's main thread.
        return Executors.newSingleThreadExecutor().submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findByPackage(pkg)).get();
    }

    @Test
    public void installingThePromotedAppRemovesAdsForADay() throws Exception {
        MainActivity home = ControlCentreTilesTest.startHome(app);
        // Launcher settings, Apps: new apps get an icon on the desktop.
        LauncherSettingsActivity settings = HomeGestureTest.openSettings(home);
        // Index 3 of settings_main_options is the Apps section named in the comment above.
        HomeGestureTest.openSection(settings, app.getResources().getStringArray(R.array.settings_main_options)[3]);
        // The click toggles the checkbox, so this step requires it to start unchecked.
        settings.findViewById(R.id.cb_add_app_shortcut).performClick();
        // The app ads answer (UiTask 2; no request of the build asks for one) puts the promoted app's icon on the desktop.
        AppAdItem ad = new AppAdItem();
        ad.name = "Puzzle";
        ad.pkg = "com.example.puzzle";
        ad.launcherType = "mac";
        AppAdsResponse answer = new AppAdsResponse();
        answer.data = new ArrayList<>(List.of(ad));
        // run is called directly on the test thread with the byte code 2, not handed to an
        // executor.
        new UiTask(home, answer, (byte) 2).run();
        LauncherBoot.until(() -> MainActivity.findShownItemView(home.homeScreen, "com.example.puzzle") != null);
        // The promoted icon's row id is kept so the install below can be shown to reuse this row
        // rather than add a second one.
        long promoRow = rows("com.example.puzzle").get(0).id;
        // The alarm shadow is captured now so it can be shown to stay empty after the unrelated
        // install.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

        // Another app gets its own icon and no reward.
        install("com.example.notes", "Notes");
        assertEquals("Notes", MainActivity.findShownItemView(home.homeScreen, "com.example.notes").getContentDescription().toString());
        // An unrelated install must leave everything as it was: no toast, no alarm, and ads still
        // on.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(AdPolicy.shouldShowAds(app));

        // Taken before the install so the alarm time can be bounded on both sides.
        long before = System.currentTimeMillis();
        install("com.example.puzzle", "Puzzle Game");
        List<DesktopItemRow> puzzle = rows("com.example.puzzle");
        // One row with the same id, so the promotion's icon was turned into the app's icon rather
        // than duplicated.
        assertEquals(1, puzzle.size());
        assertEquals(promoRow, puzzle.get(0).id);
        assertEquals("AppIcon", puzzle.get(0).type);
        // The label is the installed one, "Puzzle Game", which replaces the ad's name "Puzzle".
        assertEquals("Puzzle Game", puzzle.get(0).label);
        assertEquals("Puzzle Game", MainActivity.findShownItemView(home.homeScreen, "com.example.puzzle").getContentDescription().toString());
        // The toast text is the ads_removed_for_days string formatted with 1.
        assertEquals(app.getString(R.string.ads_removed_for_days, 1L), ShadowToast.getTextOfLatestToast());
        assertFalse(AdPolicy.shouldShowAds(app));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The trigger must be one day (86,400,000 ms) after some moment during the install. For
        // example, an install that starts at t=1,000 and is checked at t=1,050 accepts any trigger
        // from 86,401,000 to 86,401,050.
        assertTrue(alarm.triggerAtTime >= before + 86400000L && alarm.triggerAtTime <= System.currentTimeMillis() + 86400000L);

        // A day later the alarm's broadcast switches ads on again.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertTrue(AdPolicy.shouldShowAds(app));
    }

    /** The app's icons on home's pages. */
    private static int onPages(MainActivity home, String pkg) {
        // Counts every DesktopItem on every page, whether drawn or not, so a duplicate on another
        // page would still be caught.
        int n = 0;
        for (Object page : home.getHomeScreens())
            for (DesktopItem item : ((HomeScreenView) page).getItems()) if (pkg.equals(item.packageName)) n++;
        return n;
    }

    @Test
    public void anAppInstalledWhileHomeIsHiddenGetsItsIconWhenHomeShowsAgain() throws Exception {
        ActivityController<MainActivity> controller = LauncherBoot.startHome(app);
        MainActivity home = controller.get();
        // Takes every pending started activity off the queue; the loop has no body because the
        // condition does all the work.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the first run's tour
        }
        LauncherSettingsActivity settings = HomeGestureTest.openSettings(home);
        HomeGestureTest.openSection(settings, app.getResources().getStringArray(R.array.settings_main_options)[3]);
        settings.findViewById(R.id.cb_add_app_shortcut).performClick();
        // Settings in front: home paused, stopped and its window hidden, as Android does it.
        controller.pause().stop();
        // Both the lifecycle state and the window's visibility change, so code that watches either
        // one sees home as hidden.
        home.getWindow().getDecorView().setVisibility(View.INVISIBLE);
        install("com.example.notes", "Notes");
        // Nothing may be placed while home is hidden; the icon has to wait until home returns.
        assertEquals(0, onPages(home, "com.example.notes"));

        // The Home key: home's new intent, then it is started and resumed, and its window shown.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class));
        controller.restart().resume();
        home.getWindow().getDecorView().setVisibility(View.VISIBLE);
        // The wait is followed by a settle and an exact count, so a second icon added late would
        // still fail the test.
        LauncherBoot.until(() -> onPages(home, "com.example.notes") > 0);
        LauncherBoot.settle();
        assertEquals(1, onPages(home, "com.example.notes"));
        boolean shown = false;
        // The icon may be on any page, so visibility is ORed across all pages.
        for (Object page : home.getHomeScreens()) shown |= MainActivity.findShownItemView((HomeScreenView) page, "com.example.notes") != null;
        assertTrue(shown);

        // Still there, once, after a restart.
        controller.pause().stop().destroy();
        MainActivity again = ControlCentreTilesTest.startHome(app);
        LauncherBoot.until(() -> onPages(again, "com.example.notes") > 0);
        // After a restart, both the database and the pages hold exactly one icon for the app.
        assertEquals(1, rows("com.example.notes").size());
        assertEquals(1, onPages(again, "com.example.notes"));
    }
}
