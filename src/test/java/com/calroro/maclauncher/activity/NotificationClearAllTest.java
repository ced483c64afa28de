/*
 * Checks that the notification centre's Clear all empties both the adapter and the rows on screen.
 * Three notifications from two installed packages are posted straight into a NotificationService
 * built by Robolectric. Home is then started, its control centre opened, and the list counted
 * before and after the click. Apps are installed before each test and the database is dropped
 * after it, so rows from one run never carry into the next.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.notifications.NotificationService;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The notification centre's Clear all with rows on screen (a phone's height, so the list is below the tiles in view). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class NotificationClearAllTest {
    /**
     * Set in installApps and passed to dropDatabase, so setup and teardown act on the same
     * application.
     */
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /** A notification of an installed app, as the system hands it to the listener service. */
    private static void post(NotificationService service, int id, String pkg, String title) {
        // Only the title differs between posts, and nothing reads it back; the test counts rows
        // and never checks their text.
        Notification notification = new Notification.Builder(service, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText("Hello").build();
        // Calls the listener callback directly rather than going through NotificationManager. The
        // id is what keeps the two com.whatsapp posts, ids 1 and 3, apart as separate
        // notifications.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    @Test
    public void clearAllTakesTheShownRowsAway() throws Exception {
        MainActivity home = ControlCentreTilesTest.startHome(app);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        post(service, 1, "com.whatsapp", "Ann");
        post(service, 2, "com.google.android.youtube", "New video");
        post(service, 3, "com.whatsapp", "Bob");
        LauncherBoot.settle();
        ControlCentreTilesTest.openControlCentre(home);
        RecyclerView list = home.findViewById(R.id.rv_notifications);
        // Three posts give three items, so the two from the same package are not merged into one
        // row.
        assertEquals(3, list.getAdapter().getItemCount());
        // The first child must be visible on screen, not just bound, which is why the phone-height
        // qualifier matters here.
        assertTrue(list.getChildCount() > 0 && list.getChildAt(0).isShown());

        home.findViewById(R.id.tv_clearAll).performClick();
        LauncherBoot.settle();
        // Both counts must reach zero: an adapter that was emptied while its old rows stayed
        // attached would pass the first check and fail the second.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
    }
}
