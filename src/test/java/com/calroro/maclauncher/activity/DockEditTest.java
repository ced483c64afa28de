/*
 * Robolectric tests that edit the home dock by touch. Long-press menus lead to the app picker,
 * whose result is relayed back to home; icons and tiles are moved with a timed drag gesture. Each
 * test checks the dock's in-memory items, the JSON list saved in shared preferences, and the
 * database rows for the desktop side. Saves run on background threads, so the tests poll with
 * LauncherBoot.until, and teardown settles before dropping the database.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import unnamed.CellRect;
import unnamed.DesktopItemRow;
import unnamed.DesktopItemView;
import unnamed.DockItem;

/** Editing the dock by touch: a tile's Change app and Add an app, an icon dropped on it, a tile dragged off it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DockEditTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
        // The apps behind the first run's dock tiles.
        LauncherBoot.installLauncherApp(shadowOf(app.getPackageManager()), "com.google.android.apps.messaging", "Messages");
        LauncherBoot.installLauncherApp(shadowOf(app.getPackageManager()), "com.android.chrome", "Chrome");
    }

    @After
    public void dropDatabase() throws InterruptedException {
        // The last saves (background threads) land before the database goes, not in the next test's.
        LauncherBoot.settle();
        LauncherBoot.dropDatabase(app);
    }

    private static void send(MainActivity home, long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        home.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Holds the view's centre 1 s, moves in steps to (toX, toY) on the screen and lets go. */
    private static void drag(MainActivity home, View from, float toX, float toY) {
        int[] at = new int[2];
        from.getLocationOnScreen(at);
        float x = at[0] + from.getWidth() / 2f, y = at[1] + from.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        send(home, down, down, MotionEvent.ACTION_DOWN, x, y);
        // The one-second hold is what turns the touch into a drag. Then ten moves follow, 50 ms
        // apart, each k/10 of the way; from x = 50 to 250, move 5 is at 150.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        for (int step = 1; step <= 10; step++) {
            t += 50;
            send(home, down, t, MotionEvent.ACTION_MOVE, x + (toX - x) * step / 10, y + (toY - y) * step / 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        send(home, down, t + 50, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View tile(MainActivity home, int index) {
        // Each dock slot is a ViewGroup, and its first child is the tile that gets touched; index
        // is the slot's position among the dock's children.
        return ((ViewGroup) home.homeDock.getChildAt(index)).getChildAt(0);
    }

    private static List<String> dockPackages(MainActivity home) {
        List<String> out = new ArrayList<>();
        // Reads the dock's in-memory items, so the result reflects what the dock holds now, before
        // or after saving.
        for (Object item : home.homeDock.items) out.add(((DockItem) item).packageName);
        return out;
    }

    /** The packages of the dock as saved (null for a built-in tile). */
    private List<String> savedDock() throws Exception {
        // A missing key parses as an empty list. An entry without "pkg" gives null, so comparing
        // with dockPackages also needs null at that position.
        JSONArray saved = new JSONArray(PreferenceManager.getDefaultSharedPreferences(app).getString("home_dock_items", "[]"));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < saved.length(); i++) out.add(saved.getJSONObject(i).optString("pkg", null));
        return out;
    }

    private static List<DesktopItemRow> rows(String pkg) throws Exception {
        // The rows are read on a new executor thread, and get() waits for them.
        return Executors.newSingleThreadExecutor().submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findByPackage(pkg)).get();
    }

    /** From the first tile's menu: the picker it opens (request 12 for the name given), where the app is tapped; its answer goes back. */
    static void pickForTile(MainActivity home, String menuRow, String name, String appLabel) throws Exception {
        // The menu always comes from tile 0. The picker's request code 12 and its "name" extra
        // ("dock:0" to change tile 0, "dock:add" to add) are checked before the picker is built
        // from that same intent.
        HomeMenusTest.longPress(home, tile(home, 0));
        HomeMenusTest.tap(HomeMenusTest.topWindow(), menuRow);
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AppsListActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(12, picker.requestCode);
        assertEquals(name, picker.intent.getStringExtra("name"));
        AppsListActivity list = Robolectric.buildActivity(AppsListActivity.class, picker.intent).setup().get();
        LauncherBoot.until(() -> HomeMenusTest.find(list.getWindow().getDecorView(), appLabel) != null);
        HomeMenusTest.tap(list.getWindow().getDecorView(), appLabel);
        assertTrue(list.isFinishing());
        // Tapping the app must finish the picker. Its result goes back through receiveResult, and
        // idle lets home apply and save it.
        shadowOf(home).receiveResult(picker.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changeAppPutsThePickedAppInTheTile() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        // The first run's dock has two tiles. Changing tile 0 keeps the count at two, and the
        // saved list must match the in-memory list entry for entry.
        assertEquals(2, home.homeDock.items.size());
        pickForTile(home, "Change app", "dock:0", "Mail");
        assertEquals("com.example.mail", dockPackages(home).get(0));
        assertEquals(2, dockPackages(home).size());
        assertEquals(dockPackages(home), savedDock());
        assertEquals("Mail", tile(home, 0).getContentDescription());
    }

    @Test
    public void aDesktopIconDroppedOnTheDockJoinsIt() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        HomeScreenView page = home.homeScreen;
        int[] at = new int[2];
        home.homeDock.getLocationOnScreen(at);
        // The drop point is the dock's centre on screen.
        drag(home, HomeMenusTest.iconOf(page, "WhatsApp"), at[0] + home.homeDock.getWidth() / 2f, at[1] + home.homeDock.getHeight() / 2f);
        assertTrue(dockPackages(home).toString(), dockPackages(home).contains("com.whatsapp"));
        assertEquals(dockPackages(home), savedDock());
        // It left the page and its row is an empty slot now, so a restart does not bring it back.
        assertNull(HomeMenusTest.iconOf(page, "WhatsApp"));
        // The row change is saved off the main thread, so it is polled for. Afterwards exactly one
        // row must exist, so the icon's row was changed rather than a new one added.
        LauncherBoot.until(() -> {
            try {
                return "AppEmpty".equals(rows("com.whatsapp").get(0).type);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(1, rows("com.whatsapp").size());
        assertEquals("AppEmpty", rows("com.whatsapp").get(0).type);
    }

    @Test
    public void aDockTileDraggedToTheDesktopKeepsItsName() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        HomeScreenView page = home.homeScreen;
        // The first run's second tile is the browser (kind 3), Chrome here.
        assertEquals(3, ((DockItem) home.homeDock.items.get(1)).type);
        CellRect free = new CellRect(2, 2, 1, 1);
        // Cell (2,2) is row 2, column 2. It is checked free first, so the drop lands in an empty
        // cell rather than on an icon.
        assertTrue(page.itemAt(2, 2) == null || page.itemAt(2, 2).isFloating());
        Rect cell = new Rect();
        page.getGrid().getBoundsForCell(free, cell);
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        // The target is the cell's centre on screen: the page's location plus the centre of the
        // cell bounds.
        drag(home, tile(home, 1), at[0] + cell.exactCenterX(), at[1] + cell.exactCenterY());
        LauncherBoot.until(() -> HomeMenusTest.iconOf(page, "Chrome") != null);

        // The app sits named in the cell under the finger, and its row says so.
        DesktopItemView chrome = HomeMenusTest.iconOf(page, "Chrome");
        assertNotNull(chrome);
        assertEquals(free, chrome.getItem().cell);
        assertEquals("com.android.chrome", chrome.getItem().packageName);
        LauncherBoot.until(() -> {
            try {
                // Polls until a Chrome row exists with column 2, since the save comes from a
                // background thread.
                return !rows("com.android.chrome").isEmpty() && rows("com.android.chrome").get(0).xP == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        DesktopItemRow row = rows("com.android.chrome").get(0);
        assertEquals("Chrome", row.label);
        assertEquals("AppIcon", row.type);
        assertEquals("2,2", row.xP + "," + row.yP);
        // The tile left the dock, and the drag's icon left the page.
        assertEquals(1, home.homeDock.items.size());
        assertEquals(dockPackages(home).size(), savedDock().size());
        for (int i = 0; i < page.getChildCount(); i++) assertFalse(page.getChildAt(i) instanceof ImageView);
    }

    @Test
    public void theDockRefusesAnAppItHasAndOffersNoAddOnceFull() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        // The first add takes WhatsApp, bringing the dock to three tiles.
        pickForTile(home, "Add an app", "dock:add", "WhatsApp");
        // The same app again: refused with a toast, the dock stays.
        pickForTile(home, "Add an app", "dock:add", "WhatsApp");
        assertEquals(app.getString(R.string.dock_has_app), ShadowToast.getTextOfLatestToast());
        // After the refused duplicate the dock still holds three packages.
        assertEquals(3, dockPackages(home).size());
        String[] more = {"Mail", "YouTube", "Messages", "Chrome"};
        // Apps from more are added in order until the dock reaches capacity; with a capacity of 5,
        // Mail and YouTube are taken.
        for (int i = 0; dockPackages(home).size() < home.homeDock.capacity; i++) pickForTile(home, "Add an app", "dock:add", more[i]);
        // Full: a tile's menu has no Add an app, and an icon let go over the dock stays on the page.
        HomeMenusTest.longPress(home, tile(home, 0));
        // The full dock's menu lists exactly these rows, in this order.
        assertEquals(Arrays.asList("Open", "Change app", "Remove from taskbar"), HomeMenusTest.texts(HomeMenusTest.topWindow(), new ArrayList<>()));
        // The menu is left through its Open row before the drag starts.
        HomeMenusTest.tap(HomeMenusTest.topWindow(), "Open");
        int[] at = new int[2];
        home.homeDock.getLocationOnScreen(at);
        drag(home, HomeMenusTest.iconOf(home.homeScreen, "WhatsApp"), at[0] + home.homeDock.getWidth() / 2f, at[1] + home.homeDock.getHeight() / 2f);
        // WhatsApp must still be on the page, and the dock stays at capacity.
        assertNotNull(HomeMenusTest.iconOf(home.homeScreen, "WhatsApp"));
        assertEquals(home.homeDock.capacity, dockPackages(home).size());
    }
}
