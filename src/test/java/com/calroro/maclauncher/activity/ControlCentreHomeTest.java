/*
 * Drives the Control Centre from home through real touch dispatch. A tap on the taskbar button
 * shows the panel fully opaque and in place, the Wi-Fi tile starts the system Wi-Fi panel, and the
 * cross hides the panel again. Without a Bluetooth settings screen, the Bluetooth tile falls back
 * to the wireless settings. startHome builds home from a HOME intent and drains what it started.
 * tapControlCentreButton sends a down and an up at the button's centre and then settles, and both
 * tests call it before touching any tile.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The Control Centre as the user reaches it from the home screen's taskbar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlCentreHomeTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /** Home from the HOME intent, settled, with the first run's tour (and anything else started) taken off. */
    private MainActivity startHome() throws Exception {
        // The intent keeps the HOME action and category but names MainActivity outright, so the
        // launcher starts as it does when the system sends it home.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName())
                .setClassName(app, MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        LauncherBoot.settle();
        // Each call pops one queued intent; draining them here means later getNextStartedActivity
        // calls see only what the test's own clicks start.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the tour over the first run
        }
        return activity;
    }

    /** A quick tap on the taskbar's control-centre button, through the activity's touch dispatch. */
    private static void tapControlCentreButton(MainActivity home) throws InterruptedException {
        View button = home.findViewById(R.id.ib_control_center);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // The centre in screen coordinates: a 120×120 button at (100, 2000) is tapped at (160,
        // 2060).
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down and shares its down time, so the pair reads as a short
        // tap rather than a long press.
        home.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Settling runs the posted opening work, which is why alpha 1 and translation 0 can be
        // asserted straight after.
        LauncherBoot.settle();
    }

    @Test
    public void buttonOpensThePanelWifiTileOpensTheWifiPanelAndTheCrossClosesIt() throws Exception {
        MainActivity home = startHome();
        View panel = home.findViewById(R.id.ll_control_center);
        View button = home.findViewById(R.id.ib_control_center);
        assertEquals(View.GONE, panel.getVisibility());

        tapControlCentreButton(home);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Alpha and translation at their end values show the opening animation has finished, not
        // just started.
        assertEquals(1f, panel.getAlpha(), 0f);
        assertEquals(0f, panel.getTranslationY(), 0f);
        // The button carries a background while the panel is open and none once it closes.
        assertNotNull(button.getBackground());

        // Apps cannot switch Wi-Fi themselves on this platform: the tile opens the system Wi-Fi panel.
        home.findViewById(R.id.ll_wifi).performClick();
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(home).getNextStartedActivity().getAction());

        home.findViewById(R.id.iv_cross).performClick();
        // One second of looper time lets the closing animation run out before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(button.getBackground());
    }

    /** Without the Bluetooth settings screen on the device, the tile falls back to the wireless settings. */
    @Test
    public void bluetoothTileFallsBackToTheNextSettingsScreenThatExists() throws Exception {
        MainActivity home = startHome();
        tapControlCentreButton(home);
        // With activity checking on, starting an intent that nothing resolves throws, so the
        // Bluetooth settings intent fails and the tile has to fall back.
        shadowOf(app).checkActivities(true);
        ResolveInfo wireless = new ResolveInfo();
        wireless.activityInfo = new android.content.pm.ActivityInfo();
        wireless.activityInfo.packageName = "com.android.settings";
        wireless.activityInfo.name = "com.android.settings.WirelessSettings";
        // Only the wireless settings intent is made resolvable.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_WIRELESS_SETTINGS), wireless);

        home.findViewById(R.id.ll_bluetooth).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // Nothing else was queued after the wireless settings start.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
