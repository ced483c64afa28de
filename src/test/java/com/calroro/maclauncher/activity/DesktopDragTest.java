/*
 * Robolectric tests that move desktop icons with real touch events sent through the home activity,
 * then check both the page and the saved rows. Each test boots the launcher through LauncherBoot
 * with the test apps installed, and the database is dropped afterwards. dragTo does a long press,
 * ten steps of movement and a release, idling the main looper between them. Saves land off the
 * main thread, so until polls storedCell until the expected cell appears. The tests cover keeping
 * a moved icon across a restart, swapping two icons, and keeping an icon visible after the column
 * count shrinks.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import unnamed.CellRect;
import unnamed.DesktopItem;
import unnamed.DesktopItemRow;
import unnamed.DesktopItemView;
import unnamed.GridMetrics;

/** Moving a desktop icon: long-press it, drag it to a free cell, let go. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesktopDragTest {
    /**
     * The application LauncherBoot returns after installing the apps. The same instance goes to
     * startHome and to dropDatabase, so rows saved by one test are gone before the next test runs.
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

    private ActivityController<MainActivity> startHome() throws InterruptedException {
        return LauncherBoot.startHome(app);
    }

    /** Runs the main looper until found gives a value (20 s at most). */
    private static <T> T until(Supplier<T> found) throws InterruptedException {
        // Each round sleeps 50 ms of real time so background saves can run, then advances the main
        // looper's clock by 250 ms so posted callbacks fire. After 400 rounds it stops and returns
        // the last value, which may be null, and the caller's assertion fails on it.
        T value = found.get();
        for (int i = 0; i < 400 && value == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            value = found.get();
        }
        return value;
    }

    private static HomeScreenView firstPage(MainActivity home) {
        // Child 0 of the desktop pager is taken as the first page, where the first run puts the
        // test apps.
        return (HomeScreenView) ((ViewPager) home.findViewById(R.id.view_pager_desktop)).getChildAt(0);
    }

    private static DesktopItemView iconOf(HomeScreenView page, String name) {
        // Only direct children of the page are scanned. A null result means the icon is not laid
        // out yet, which lets until keep polling.
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof DesktopItemView && ((DesktopItemView) child).getItem() != null
                    && name.equals(((DesktopItemView) child).getItem().name)) return (DesktopItemView) child;
        }
        return null;
    }

    /** The icon's saved cell (xP, yP), read off the main thread as the app does. */
    private static String storedCell(String label) {
        try {
            // Checked exceptions are wrapped so the call can sit inside a Supplier lambda.
            return storedCellOrThrow(label);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String storedCellOrThrow(String label) throws Exception {
        // The query runs on a new single-thread executor, and get() blocks the test until it
        // finishes. The tests compare the result with "col,row", so xP is the column and yP the
        // row. Null means no row has the label yet.
        List<DesktopItemRow> rows = Executors.newSingleThreadExecutor()
                .submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findPage(0, 100)).get();
        for (DesktopItemRow row : rows) {
            if (label.equals(row.label)) return row.xP + "," + row.yP;
        }
        return null;
    }

    /** The last cell of the page that holds no icon (a free cell holds an empty placeholder). */
    private static CellRect freeCell(HomeScreenView page) {
        GridMetrics grid = page.getGrid();
        // Rows are scanned from the bottom and columns from the right, so the first hit is the
        // lowest, rightmost free cell. A cell is free when itemAt gives null or an item marked
        // floating. The CellRect takes the row first, then the column; null means every cell is
        // taken.
        for (int row = grid.rows - 1; row >= 0; row--) {
            for (int col = grid.columns - 1; col >= 0; col--) {
                if (page.itemAt(row, col) == null || page.itemAt(row, col).isFloating()) return new CellRect(row, col, 1, 1);
            }
        }
        return null;
    }

    private static void send(MainActivity home, long down, long at, int action, float x, float y) {
        // Every event of one gesture carries the same down time, and metaState is 0. recycle
        // returns the event to the pool once it has been dispatched.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        home.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Long-presses the icon's centre through the activity, drags in steps to the cell's centre and lets go. */
    private static void dragTo(MainActivity home, HomeScreenView page, View icon, CellRect cell) {
        int[] at = new int[2];
        // The gesture starts at the icon's centre on screen: its screen location plus half its
        // width and height.
        icon.getLocationOnScreen(at);
        float fromX = at[0] + icon.getWidth() / 2f, fromY = at[1] + icon.getHeight() / 2f;
        Rect bounds = new Rect();
        // The cell bounds are relative to the page, so they are shifted by the page's screen
        // location to get the target in the same space as the start point.
        page.getGrid().getBoundsForCell(cell, bounds);
        page.getLocationOnScreen(at);
        float toX = at[0] + bounds.exactCenterX(), toY = at[1] + bounds.exactCenterY();

        long down = SystemClock.uptimeMillis();
        // Holding still for one second of looper time before any move lets the long press fire,
        // which starts the drag.
        send(home, down, down, MotionEvent.ACTION_DOWN, fromX, fromY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // Move k lands at k/10 of the way. For example, from (100,200) to (300,400), step 3 is at
        // (160,260) and step 10 is exactly on the target.
        for (int step = 1; step <= 10; step++) {
            t += 50;
            send(home, down, t, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The release comes 50 ms after the last move, at the target. idle() then runs whatever
        // drop handling the page posted.
        send(home, down, t + 50, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draggedIconStaysInItsNewCellAfterARestart() throws Exception {
        // On the first run WhatsApp is stored at "0,0" before anything moves, so a later change of
        // the stored cell can only come from the drag.
        ActivityController<MainActivity> first = startHome();
        MainActivity home = first.get();
        HomeScreenView page = firstPage(home);
        DesktopItemView whatsApp = until(() -> iconOf(page, "WhatsApp"));
        assertNotNull(whatsApp);
        assertEquals("0,0", until(() -> storedCell("WhatsApp")));
        CellRect free = freeCell(page);
        assertNotNull(free);

        dragTo(home, page, whatsApp, free);
        // The view is looked up again after the drop, and its item must now hold exactly the
        // target cell.
        DesktopItem moved = iconOf(page, "WhatsApp").getItem();
        assertEquals(free, moved.cell);
        String saved = free.col + "," + free.row;
        // The save happens off the main thread, so the lambda returns null until the row shows the
        // new "col,row" and until keeps polling.
        assertEquals(saved, until(() -> saved.equals(storedCell("WhatsApp")) ? saved : null));
        // The first activity is taken down and a second one started, so the cell the new icon
        // shows has to come from what the first run kept.
        first.pause().stop().destroy();

        MainActivity again = startHome().get();
        HomeScreenView page2 = firstPage(again);
        DesktopItemView shown = until(() -> iconOf(page2, "WhatsApp"));
        assertNotNull(shown);
        assertEquals(free, shown.getItem().cell);
        Rect cellBounds = new Rect();
        page2.getGrid().getBoundsForCell(free, cellBounds);
        // The icon's centre, in page coordinates like the cell bounds, must fall inside the target
        // cell, so the icon is drawn there and not only recorded there.
        assertTrue(cellBounds + " vs " + shown.getLeft() + "," + shown.getTop(),
                cellBounds.contains(shown.getLeft() + shown.getWidth() / 2, shown.getTop() + shown.getHeight() / 2));
    }

    /** Let go over another icon: the two change places, on the page and in their rows. */
    @Test
    public void iconDroppedOnAnotherSwapsWithIt() throws Exception {
        MainActivity home = startHome().get();
        HomeScreenView page = firstPage(home);
        assertNotNull(until(() -> iconOf(page, "YouTube")));
        // First-run layout: WhatsApp in column 0 and YouTube in column 1, both in row 0.
        assertEquals("1,0", until(() -> storedCell("YouTube")));
        DesktopItem whatsApp = iconOf(page, "WhatsApp").getItem();
        DesktopItem youTube = iconOf(page, "YouTube").getItem();

        // The drop target is YouTube's own cell. Afterwards, the same DesktopItem objects read
        // before the drag must have traded cells, so the page changes the items in place.
        dragTo(home, page, iconOf(page, "WhatsApp"), youTube.cell);
        assertEquals(new CellRect(0, 1, 1, 1), whatsApp.cell);
        assertEquals(new CellRect(0, 0, 1, 1), youTube.cell);
        // The dragged icon must be visible again after the drop, not left hidden.
        assertEquals(View.VISIBLE, iconOf(page, "WhatsApp").getVisibility());
        // YouTube's save is polled for first. WhatsApp's row is then read once and must hold
        // column 1, row 0.
        assertEquals("0,0", until(() -> "0,0".equals(storedCell("YouTube")) ? "0,0" : null));
        assertEquals("1,0", storedCell("WhatsApp"));
    }

    /**
     * The control centre's Launcher settings, Personalization, the desktop grid row: the column
     * count picked and confirmed, then back to home with the settings' answer.
     */
    private void pickColumns(MainActivity home, int columns) throws Exception {
        // Each call pops one queued intent, so the empty loop discards everything started so far,
        // such as the tour. Only what opening the settings starts is left to inspect.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the first run's tour
        }
        LauncherSettingsActivity screen = HomeGestureTest.openSettings(home);
        // The section is opened by the text of the first settings_main_options entry, read from
        // resources.
        HomeGestureTest.openSection(screen, app.getResources().getStringArray(R.array.settings_main_options)[0]);
        screen.findViewById(R.id.tv_grid_view).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // List position 0 is four columns, so the position is columns - 4; for example, 6 columns
        // is position 2. The positive button confirms the choice.
        picker.getListView().performItemClick(null, columns - 4, columns - 4);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Back closes the section, and back again leaves the settings with their answer.
        screen.getOnBackPressedDispatcher().onBackPressed();
        LauncherBoot.settle();
        screen.getOnBackPressedDispatcher().onBackPressed();
        // The settings must finish with RESULT_OK. Their request intent, result code and result
        // intent are handed to home as a real return would, and settle lets home apply the new
        // grid.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        LauncherBoot.settle();
    }

    /** An icon in a column that a smaller column count leaves out is still shown on the page. */
    @Test
    public void iconInALastColumnStaysShownWhenTheColumnsAreLowered() throws Exception {
        MainActivity home = startHome().get();
        HomeScreenView page = firstPage(home);
        assertNotNull(until(() -> iconOf(page, "WhatsApp")));
        int most = GridMetrics.maxColumns(home);
        // The widest grid is picked, and the test needs more than four columns there. This way the
        // icon's column is one a four-column grid lacks.
        pickColumns(home, most);
        int columns = page.getGrid().columns;
        assertTrue(String.valueOf(columns), columns > 4);
        // The target is row 0, last column; with 6 columns the expected saved text is "5,0".
        dragTo(home, page, iconOf(page, "WhatsApp"), new CellRect(0, columns - 1, 1, 1));
        String saved = (columns - 1) + ",0";
        assertEquals(saved, until(() -> saved.equals(storedCell("WhatsApp")) ? saved : null));

        pickColumns(home, 4);
        assertEquals(4, page.getGrid().columns);
        DesktopItemView shown = until(() -> iconOf(page, "WhatsApp"));
        assertNotNull(shown);
        // After the drop to four columns, the icon must still be found, its cell must lie inside
        // the new grid, and its right edge must stay within the page.
        assertTrue(shown.getItem().cell.toString(), page.getGrid().isCellInBounds(shown.getItem().cell));
        assertTrue(shown.getLeft() + " of " + page.getWidth(), shown.getRight() <= page.getWidth());
    }
}
