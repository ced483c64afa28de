package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tools' number rules (statistics, typed numbers, the sudoku check), the warranty date and the
 * launcher widgets' placed ids as the notification feed reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolResultsTest {

    @Test
    public void statisticsOfAListWithARepeatAndAnOutlier() {
        DescriptiveStats stats = new DescriptiveStats(new double[]{4, 1, 2, 2, 3, 100});
        assertEquals(112, stats.sum, 1e-9);
        assertEquals(2.5, stats.median, 1e-9);
        assertEquals(2, stats.q1, 1e-9);
        assertEquals(4, stats.q3, 1e-9);
        assertEquals(Arrays.asList(2.0), stats.modes);
        assertEquals(2, stats.modeCount);
        assertEquals(Arrays.asList(100.0), stats.outliers);
        assertEquals(stats.variancePop * 6 / 5, stats.varianceSample, 1e-9);
    }

    @Test
    public void noModeWhenNoValueRepeats() {
        DescriptiveStats stats = new DescriptiveStats(new double[]{3, 1, 2});
        assertTrue(stats.modes.isEmpty());
        assertEquals(2, stats.median, 1e-9);
    }

    @Test
    public void typedNumbersTakeAPointOrAComma() {
        assertEquals(1.5, MathUtils.parseNumber(" 1,5 "), 1e-9);
        assertEquals(-2.25, MathUtils.parseNumber("-2.25"), 1e-9);
        assertNull(MathUtils.parseNumber("abc"));
        assertNull(MathUtils.parseNumber(""));
        assertEquals("12", MathUtils.format(12.0));
        assertEquals("0.3333333333", MathUtils.format(1 / 3.0));
        assertEquals("¹²", MathUtils.superscript(12));
    }

    @Test
    public void sudokuIsSolvedOnlyWhenEveryUnitHoldsEachDigit() {
        GridBoardView board = new GridBoardView(RuntimeEnvironment.getApplication());
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                board.values[r * 9 + c] = (r * 3 + r / 3 + c) % 9 + 1;
            }
        }
        assertTrue(board.isSolved());
        int swap = board.values[0];
        board.values[0] = board.values[1];
        board.values[1] = swap;
        assertFalse(board.isSolved());
        board.values[1] = 0;
        assertFalse(board.isSolved());
    }

    @Test
    public void warrantyDateIsReadOrLeftOut() throws Exception {
        assertEquals(LocalDate.of(2027, 3, 1), ReminderScheduler.parseWarrantyDate(new JSONObject().put("until", "2027-03-01")));
        assertNull(ReminderScheduler.parseWarrantyDate(new JSONObject().put("until", "next year")));
        assertNull(ReminderScheduler.parseWarrantyDate(new JSONObject()));
    }

    @Test
    public void placedWidgetsOfATypeAreFoundByTheirFeature() {
        Context context = RuntimeEnvironment.getApplication();
        WidgetUpdater.cache.clear();
        assertFalse(WidgetUpdater.isEnabled(context, "notification_feed", "notifications"));
        WidgetUpdater.prefs(context).edit().putStringSet("notification_feed:notifications", new HashSet<>(Arrays.asList("7", "3"))).apply();
        assertEquals(Arrays.asList("3", "7"), WidgetUpdater.loadWidgetIds(context, "notification_feed", "notifications"));
        assertTrue(WidgetUpdater.isEnabled(context, "notification_feed", "notifications"));
        assertTrue(WidgetUpdater.loadWidgetIds(context, "music_control", "music").isEmpty());
    }
}
