/*
 * Opens the Control Centre from home and checks the battery tile. The tile must be laid out and
 * shown beside the Remove ads tile, and it must show the level from a sticky battery broadcast. A
 * click on it must open the power usage summary. The static helpers take the app or activity as a
 * parameter: startHome boots home through LauncherBoot and drains its started screens, and
 * openControlCentre taps the taskbar button through touch dispatch and settles.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The control centre's battery and Remove ads tiles, opened from the home taskbar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlCentreTilesTest {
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
     * Each getNextStartedActivity call pops one queued intent, so the loop leaves the queue empty
     * for the test's own clicks.
     */
    static MainActivity startHome(Application app) throws Exception {
        MainActivity activity = LauncherBoot.startHome(app).get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the first run's tour
        }
        return activity;
    }

    /** A quick tap on the taskbar's control-centre button, through the activity's touch dispatch. */
    static void openControlCentre(MainActivity home) throws InterruptedException {
        View button = home.findViewById(R.id.ib_control_center);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // The centre of the button in screen coordinates, where the down and up events land.
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, short enough to count as a tap.
        home.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        LauncherBoot.settle();
    }

    @Test
    public void batteryTileShowsTheLevelTheSystemSendsAndOpensBatteryUsage() throws Exception {
        MainActivity home = startHome(app);
        openControlCentre(home);
        View battery = home.findViewById(R.id.ll_battery);
        // isShown also requires every ancestor to be visible, and a non-zero width shows the tile
        // has been laid out.
        assertTrue(battery.isShown() && battery.getWidth() > 0);
        assertTrue(home.findViewById(R.id.ll_remove_ads_cc).isShown());

        // A sticky broadcast also reaches receivers registered later; level 57 on a scale of 100
        // is expected to read as 57%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        LauncherBoot.settle();
        assertEquals("57%", ((TextView) home.findViewById(R.id.tv_battery)).getText().toString());
        View panel = home.findViewById(R.id.ll_control_center);
        // Draws the panel at its laid-out size and saves it as a PNG; mkdirs comes first because
        // FileOutputStream does not create missing folders.
        Bitmap shot = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(shot));
        new File("target/tests").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/tests/control-centre.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        battery.performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(home).getNextStartedActivity().getAction());
    }
}
