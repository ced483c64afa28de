package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.FileExplorerApp;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Issue 15: the gestures bound in the gesture settings run their action on home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeGestureTest {
    private Application app;

    @Before
    public void installApps() {
        app = RuntimeEnvironment.getApplication();
        for (String[] a : LauncherBoot.APPS) {
            LauncherBoot.installLauncherApp(shadowOf(app.getPackageManager()), a[0], a[1]);
        }
    }

    @After
    public void dropDatabase() {
        FileExplorerApp.getDatabase().close();
        app.deleteDatabase("app_database");
    }

    private MainActivity startHome() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        LauncherBoot.settle();
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // the first run's tour
        }
        return home;
    }

    /** A quick one-finger swipe on the page, through the activity's touch dispatch. */
    private static void swipe(MainActivity home, float x, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            home.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5f, 0));
        }
        home.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void swipeUpOpensTheStartMenu() throws Exception {
        MainActivity home = startHome();
        View startMenu = home.findViewById(R.id.startMenu);
        assertEquals(View.GONE, startMenu.getVisibility());
        swipe(home, 200, 320, 120);
        LauncherBoot.until(() -> startMenu.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, startMenu.getVisibility());
    }

    /** The control centre's Launcher settings (request 13), built from the intent home started. */
    private static LauncherSettingsActivity openSettings(MainActivity home) throws Exception {
        home.findViewById(R.id.ib_control_center).performClick();
        LauncherBoot.settle();
        home.findViewById(R.id.ll_settings_launcher).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LauncherSettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(13, started.requestCode);
        return Robolectric.buildActivity(LauncherSettingsActivity.class, started.intent).setup().get();
    }

    /** The settings menu's row of that title. */
    private static void openSection(LauncherSettingsActivity settings, String title) {
        RecyclerView menu = settings.findViewById(R.id.rv_quick_access);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (hasText(row, title)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no settings section " + title);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Unpaid, the gestures row shows the Pro offer and opens nothing. */
    @Test
    public void unpaidTheGesturesRowShowsTheProOffer() throws Exception {
        MainActivity home = startHome();
        LauncherSettingsActivity settings = openSettings(home);
        openSection(settings, app.getResources().getStringArray(R.array.settings_main_options)[2]);
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // the screens started so far
        }
        settings.findViewById(R.id.tv_gesture_settings).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(hasText(offer.getWindow().getDecorView(), app.getString(R.string.pro_offer_title)));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
