/*
 * Checks GridMetrics.computeColumns on a 411 dp wide xxhdpi screen, passing 1233 px, which is 411
 * dp at density 3.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home page grid's column count from the settings: an old saved count moved to its width key, and clamped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class GridMetricsTest {

    @Test
    public void savedColumnCountIsMovedToItsWidthKeyAndClamped() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A count under the old gridColumns key is used, then moved to gridColumns_narrow, and the
        // old key is removed.
        prefs.edit().putInt("gridColumns", 5).commit();

        assertEquals(5, GridMetrics.computeColumns(context, 1233));
        assertFalse(prefs.contains("gridColumns"));
        assertEquals(5, prefs.getInt("gridColumns_narrow", 0));

        // A saved 2 comes back as 4, so a count below that is raised.
        prefs.edit().putInt("gridColumns_narrow", 2).commit();
        assertEquals(4, GridMetrics.computeColumns(context, 1233));
        prefs.edit().remove("gridColumns_narrow").commit();
        // Nothing saved: a phone narrower than 600 dp gets 4 columns.
        assertEquals(4, GridMetrics.computeColumns(context, 1233));
    }
}
