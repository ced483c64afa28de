package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home page grid: column count from the settings, cells laid out in a page and found again from a touch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class GridMetricsTest {

    @Test
    public void savedColumnCountIsMovedToItsWidthKeyAndClamped() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt("gridColumns", 5).commit();

        assertEquals(5, GridMetrics.computeColumns(context, 1233));
        assertFalse(prefs.contains("gridColumns"));
        assertEquals(5, prefs.getInt("gridColumns_narrow", 0));

        prefs.edit().putInt("gridColumns_narrow", 2).commit();
        assertEquals(4, GridMetrics.computeColumns(context, 1233));
        prefs.edit().remove("gridColumns_narrow").commit();
        // Nothing saved: a phone narrower than 600 dp gets 4 columns.
        assertEquals(4, GridMetrics.computeColumns(context, 1233));
    }

    @Test
    public void pageCellsMapBackFromTheirPixels() {
        GridMetrics grid = new GridMetrics(RuntimeEnvironment.getApplication());
        assertEquals(4, grid.defaultColumns);
        assertTrue(grid.setContainerSize(1233, 2000));
        assertTrue(grid.columns >= 4);
        assertTrue(grid.rows >= 4);

        Rect bounds = new Rect();
        grid.getBoundsForCell(new CellRect(2, 1, 1, 1), bounds);
        CellRect found = grid.pixelToCell(bounds.left, bounds.top);
        assertEquals(new CellRect(2, 1, 1, 1), found);
        assertEquals(2 * grid.columns + 1, grid.cellToIndex(found));
        assertEquals(found, grid.indexToCell(grid.cellToIndex(found)));

        assertNull(grid.pixelToCell(-5 * grid.cellWidth, bounds.top));
        assertFalse(grid.isCellInBounds(new CellRect(0, grid.columns - 1, 2, 1)));
        assertFalse(grid.setContainerSize(1233, 2000));
    }
}
