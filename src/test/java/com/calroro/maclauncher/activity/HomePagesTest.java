/*
 * Drives the desktop's pages by real touch and clicks under Robolectric: pages are added and
 * removed through the long-press desktop menu, the pager is turned, and a dragged icon crosses to
 * the next page. Each test starts home through LauncherBoot and waits for the seeded WhatsApp
 * icon, then acts only through dispatched MotionEvents and the menu taps of HomeMenusTest. Page
 * counts are checked in three places that must agree: the activity's pageCount, AdPolicy's stored
 * count and the pager adapter. Saves run on background threads, so teardown settles them first,
 * and the Room row is read on its own executor.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

import unnamed.AdPolicy;
import unnamed.DesktopItemRow;

/** Desktop pages by touch: added and removed from the desktop menu, turned to, and an icon carried to the next one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePagesTest {
    /**
     * The application LauncherBoot set up; teardown needs this same instance to drop its database.
     */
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

    /**
     * The desktop's icons appear only after start-up work finishes, so lookups made earlier would
     * find null; waiting for WhatsApp marks the first page as filled.
     */
    private MainActivity startHome() throws Exception {
        MainActivity home = LauncherBoot.startHome(app).get();
        LauncherBoot.until(() -> HomeMenusTest.iconOf(home.homeScreen, "WhatsApp") != null);
        return home;
    }

    /** The screen's frames for a while: the pager's page turns run on them. */
    private static void frames(MainActivity home, int count) {
        View screen = home.getWindow().getDecorView();
        // One bitmap the size of the decor view is reused; every frame draws into a fresh Canvas
        // over it.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            screen.draw(new Canvas(frame));
            // Each frame advances main-looper time by 16 ms, so 40 frames let about 640 ms of
            // animation pass and 90 about 1.44 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Long-presses the page's empty lower part and picks Desktop pages, then the row given. */
    private static void pagesMenu(MainActivity home, String row) {
        HomeScreenView page = home.homeScreen;
        // Screen coordinates, since the events go through the activity's window rather than
        // straight to the page.
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        HomeMenusTest.longPress(home, at[0] + page.getWidth() / 2f, at[1] + page.getHeight() * 0.8f);
        // Both taps go to the same menu anchor: the first opens the Desktop pages submenu, the
        // second picks the row in it.
        HomeMenusTest.tap(page.menuController.anchor, "Desktop pages");
        HomeMenusTest.tap(page.menuController.anchor, row);
    }

    private static void send(MainActivity home, long down, long at, int action, float x, float y) {
        // Every event of one gesture shares the same down time; obtain takes from a pool, hence
        // the recycle after dispatch.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        home.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void aPageIsAddedTurnedToAndRemoved() throws Exception {
        MainActivity home = startHome();
        pagesMenu(home, "Add page");
        // Checked right after the tap, so the count changes synchronously; only the new page's
        // view becomes ready later, which the wait below covers.
        assertEquals(2, home.pageCount);
        assertEquals(2, AdPolicy.getPageCount(home));
        LauncherBoot.until(() -> home.getHomeScreen(1) != null && home.getHomeScreen(1).ready);
        assertNotNull(home.getHomeScreen(1));

        // The taskbar's next-page button turns to it.
        home.findViewById(R.id.ib_task_view).performClick();
        frames(home, 40);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(home.getHomeScreen(1), home.homeScreen);

        // Remove page, once confirmed, takes it away again.
        pagesMenu(home, "Remove page");
        // Removing asks first; the latest AlertDialog is that confirmation.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, the count drops asynchronously.
        LauncherBoot.until(() -> home.pageCount == 1);
        assertEquals(1, home.pageCount);
        assertEquals(1, AdPolicy.getPageCount(home));
        assertEquals(1, home.viewPager.getAdapter().getCount());
    }

    @Test
    public void anIconHeldAtThePageEdgeIsDroppedOnTheNextPage() throws Exception {
        MainActivity home = startHome();
        pagesMenu(home, "Add page");
        LauncherBoot.until(() -> home.getHomeScreen(1) != null && home.getHomeScreen(1).ready);
        HomeScreenView first = home.homeScreen;
        View whatsApp = HomeMenusTest.iconOf(first, "WhatsApp");
        int[] at = new int[2];
        whatsApp.getLocationOnScreen(at);
        float x = at[0] + whatsApp.getWidth() / 2f, y = at[1] + whatsApp.getHeight() / 2f;
        // The edge point is 5 px inside the pager's right border; mid is where the icon is let go
        // on the next page.
        float edge = home.viewPager.getWidth() - 5, mid = home.viewPager.getWidth() / 2f;

        // Held, dragged to the right edge and kept there past the page flip's second, then let go.
        long down = SystemClock.uptimeMillis();
        send(home, down, down, MotionEvent.ACTION_DOWN, x, y);
        // One second of looper time with the finger still, so the hold registers before any
        // movement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        for (int step = 1; step <= 10; step++) {
            // Ten moves 50 ms apart walk linearly from the icon's centre to the edge; step 5 is at
            // x + (edge - x) / 2.
            send(home, down, t += 50, MotionEvent.ACTION_MOVE, x + (edge - x) * step / 10, y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // 90 frames keep the finger at the edge for about 1.44 s, past the flip's second, so page
        // 1 is current before release.
        frames(home, 90);
        assertEquals(1, home.viewPager.getCurrentItem());
        send(home, down, t += 50, MotionEvent.ACTION_MOVE, mid, y);
        send(home, down, t + 50, MotionEvent.ACTION_UP, mid, y);
        frames(home, 30);

        HomeScreenView second = home.getHomeScreen(1);
        LauncherBoot.until(() -> HomeMenusTest.iconOf(second, "WhatsApp") != null);
        assertNotNull(HomeMenusTest.iconOf(second, "WhatsApp"));
        // The icon is moved, not copied: the first page no longer shows it.
        assertNull(HomeMenusTest.iconOf(first, "WhatsApp"));
        // The stored page number changes only once the background save lands.
        LauncherBoot.until(() -> pageOfWhatsApp() == 1);
        assertEquals(1, pageOfWhatsApp());
    }

    @Test
    public void theOnlyPageStaysAndNoSixthIsAdded() throws Exception {
        MainActivity home = startHome();
        pagesMenu(home, "Remove page");
        // With one page left, Remove is refused with the minimum toast and no dialog.
        assertEquals(app.getString(R.string.min_desktop_pages), ShadowToast.getTextOfLatestToast());
        assertEquals(1, home.pageCount);
        // Each add is counted at once, up to five pages.
        for (int pages = 2; pages <= 5; pages++) {
            pagesMenu(home, "Add page");
            assertEquals(pages, home.pageCount);
        }
        pagesMenu(home, "Add page");
        assertEquals(app.getString(R.string.max_desktop_pages), ShadowToast.getTextOfLatestToast());
        assertEquals(5, home.pageCount);
        assertEquals(5, AdPolicy.getPageCount(home));
    }

    private static int pageOfWhatsApp() {
        try {
            // Room queries run on a single-thread executor, off the main thread.
            List<DesktopItemRow> rows = Executors.newSingleThreadExecutor()
                    .submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findByPackage("com.whatsapp")).get();
            // No row or more than one gives -1, so the wait keeps going until exactly one WhatsApp
            // row exists.
            return rows.size() == 1 ? rows.get(0).pageNo : -1;
        } catch (Exception e) {
            // Wrapped unchecked so the lambdas passed to LauncherBoot.until can call it.
            throw new AssertionError(e);
        }
    }
}
