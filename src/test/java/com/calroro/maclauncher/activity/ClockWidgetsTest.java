/*
 * Checks that the analog clock widget, added from the clock category's second page, is laid out as
 * a 140 dp square with its second hand visible. It also checks that turning off Show seconds in
 * the Clock settings screen hides that hand on the live widget and again after home is rebuilt.
 * installApps runs before each test and dropDatabase after it, so every test starts from
 * LauncherBoot's installed state. The shared app field carries that state between the hooks and
 * startHome.
 */
package com.calroro.maclauncher.activity;

import static com.calroro.maclauncher.activity.NotesWidgetTest.addFromCategory;
import static com.calroro.maclauncher.activity.WidgetMenuTest.longPress;
import static com.calroro.maclauncher.activity.WidgetMenuTest.menuRow;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.findText;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Job 12.7: the analog clock is shown at its dial's size; its menu's Clock settings change what it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockWidgetsTest {
    /**
     * Set before each test; the same application object is handed to both home starts and to the
     * database drop.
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

    /**
     * Kept as a method so the test can build a second home on the same app after destroying the
     * first.
     */
    private ActivityController<MainActivity> startHome() throws Exception {
        return LauncherBoot.startHome(app);
    }

    /**
     * The analog clock (the Clock panel's second page) shows its 140 dp dial with a second hand;
     * its menu's Clock settings turn the second hand off, which the clock follows at once and
     * after a restart.
     */
    @Test
    public void analogClockShowsItsDialAndFollowsItsSettings() throws Exception {
        ActivityController<MainActivity> first = startHome();
        MainActivity home = first.get();
        View clock = addFromCategory(home, R.string.widget_desc_clock, 1);
        // At a density of 2.0 the dial must measure 280 px each way; Math.round keeps a fractional
        // density comparable, e.g. 1.5 gives 210.
        float density = home.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(140 * density), clock.getWidth());
        assertEquals(Math.round(140 * density), clock.getHeight());
        assertEquals(View.VISIBLE, clock.findViewById(R.id.iv_second).getVisibility());
        // Saves a picture of home under the name analog-clock for looking at by eye.
        WidgetPickerRoutesTest.savePng(home, "analog-clock");

        longPress(home, clock);
        menuRow(page(home), home.getString(R.string.clock_settings)).performClick();
        // The menu click may start other screens first; each call pops one queued intent, so the
        // loop skips ahead to the ClockSettingsActivity one, or ends at null.
        Intent started = shadowOf(home).getNextStartedActivity();
        while (started != null && !ClockSettingsActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(home).getNextStartedActivity();
        }
        // Built from the very intent the menu started, so the settings screen gets whatever that
        // intent carries.
        ActivityController<ClockSettingsActivity> settings = Robolectric.buildActivity(ClockSettingsActivity.class, started).setup();
        Switch seconds = (Switch) findText(settings.get().getWindow().getDecorView(), home.getString(R.string.clock_show_seconds));
        // Seconds start on, matching the visible hand asserted above.
        assertTrue(seconds.isChecked());
        seconds.performClick();
        settings.get().finish();
        settings.pause().stop().destroy();
        // Finishing and tearing down the settings, then settling, lets the change reach the widget
        // already on screen without a restart.
        LauncherBoot.settle();
        assertEquals(View.GONE, clock.findViewById(R.id.iv_second).getVisibility());
        // The first home is destroyed so the next one rebuilds its widgets from what was stored.
        first.pause().stop().destroy();

        MainActivity again = startHome().get();
        // The widget host fills its views after start, so the check waits until at least one
        // exists.
        LauncherBoot.until(() -> !page(again).getWidgetHost().views.isEmpty());
        // Only one widget was added, so the first view in the host's map is the restored clock.
        View shown = page(again).getWidgetHost().views.values().iterator().next();
        assertEquals(View.GONE, shown.findViewById(R.id.iv_second).getVisibility());
    }
}
