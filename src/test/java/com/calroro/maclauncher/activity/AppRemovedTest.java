/*
 * Checks that uninstalling an app removes its icon from the shown desktop and its rows from the
 * desktop table, while other icons stay. Removal follows the system's order: the package is
 * deleted from the shadow package manager first, and only then is PACKAGE_REMOVED broadcast, so
 * anything that looks the package up after the broadcast finds it gone.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.calroro.maclauncher.FileExplorerApp;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** An app uninstalled while home shows its icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRemovedTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    @Test
    public void aRemovedAppsIconLeavesTheShownDesktopAtOnce() throws Exception {
        MainActivity home = ControlCentreTilesTest.startHome(app);
        // The desktop fills in asynchronously, so the test waits for the icon before removing the
        // package.
        LauncherBoot.until(() -> MainActivity.findShownItemView(home.homeScreen, "com.whatsapp") != null);
        assertNotNull(MainActivity.findShownItemView(home.homeScreen, "com.whatsapp"));

        // Uninstalled as the system does it: gone from the package manager, then PACKAGE_REMOVED.
        shadowOf(app.getPackageManager()).deletePackage("com.whatsapp");
        // As in the system's broadcast, the package name travels in the data URI's scheme-specific
        // part and the uid in EXTRA_UID.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.whatsapp", null))
                .putExtra(Intent.EXTRA_UID, Process.myUid()));
        LauncherBoot.until(() -> MainActivity.findShownItemView(home.homeScreen, "com.whatsapp") == null);
        assertNull(MainActivity.findShownItemView(home.homeScreen, "com.whatsapp"));
        // The DAO is queried off the main thread; an empty result means every desktop row for the
        // package was deleted, not only the view.
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findByPackage("com.whatsapp")).get().isEmpty());
        // The other app's icon is still shown, so only the removed package's icon went away.
        assertNotNull(MainActivity.findShownItemView(home.homeScreen, "com.google.android.youtube"));
    }
}
