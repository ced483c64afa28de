package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Looper;

import com.calroro.maclauncher.FileExplorerApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A home page's items are read from ViewItemTable, and a moved item is saved at its new cell. */
@RunWith(RobolectricTestRunner.class)
public class HomePageStoreTest {

    private static DesktopItemRow row(String type, String folder, int page, int x, int y) {
        DesktopItemRow r = new DesktopItemRow();
        r.type = type;
        r.parentFolder = folder;
        r.pageNo = page;
        r.xP = x;
        r.yP = y;
        r.spanX = 1;
        r.spanY = 1;
        r.label = type;
        r.isCurrentUser = true;
        return r;
    }

    private static List<DesktopItem> load(Activity activity, GridMetrics grid, int page) throws Exception {
        AtomicReference<List<DesktopItem>> loaded = new AtomicReference<>();
        Thread t = new Thread(new PageLoader(activity, grid, page, loaded::set));
        t.start();
        t.join();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return loaded.get();
    }

    @Test
    public void pageLoadsItsIconsAndWidgetsAndKeepsAMove() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DesktopItemRow widget = row("AppWidget", "Widgets", 0, 40, 60);
        widget.widgetWidthDp = 142;
        widget.widgetHeightDp = 65;
        TaskRunner.EXECUTOR.submit(() -> FileExplorerApp.getDatabase().getViewItemDao().insert(
                row("AppIcon", "Desktop", 0, 1, 2), widget, row("AppIcon", "Desktop", 1, 0, 0), row("AppIcon", "Games", 0, 0, 0)))
                .get(5, TimeUnit.SECONDS);
        GridMetrics grid = new GridMetrics(RuntimeEnvironment.getApplication());

        List<DesktopItem> items = load(activity, grid, 0);
        assertNotNull(items);
        assertEquals(2, items.size());
        DesktopItem app = items.get(0);
        assertEquals(1, app.type);
        assertEquals(new CellRect(2, 1, 1, 1), app.cell);
        DesktopItem w = items.get(1);
        assertEquals(8, w.type);
        assertEquals(40, w.pixelX);
        assertEquals(60, w.pixelY);
        assertEquals(142, w.widthDp);

        app.cell = new CellRect(0, 3, 2, 1);
        ArrayList<DesktopItem> changed = new ArrayList<>();
        changed.add(app);
        FullScreenContentCallback.saveItems(activity, changed, grid, 0);
        TaskRunner.EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);

        assertEquals(new CellRect(0, 3, 2, 1), load(activity, grid, 0).get(0).cell);
    }
}
