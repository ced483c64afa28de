package com.calroro.maclauncher.depth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The depth wallpaper editor, opened from Launcher Settings' depth row (Pro). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DepthEditorTest {
    private Application app;
    private ActivityController<MainActivity> home;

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
        home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        LauncherBoot.settle();
        return home.get();
    }

    /** The taskbar's control-centre button, then its Launcher settings tile; the depth row tapped there. */
    private LauncherSettingsActivity tapDepthRow(MainActivity activity) throws Exception {
        View button = activity.findViewById(R.id.ib_control_center);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        LauncherBoot.settle();
        activity.findViewById(R.id.ll_settings_launcher).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        while (!LauncherSettingsActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
            // The first run's tour comes first.
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(13, started.requestCode);
        home.pause().stop();
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class, started.intent).setup().get();
        LauncherBoot.settle();
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // those started before (the list is the application's)
        }
        settings.findViewById(R.id.ll_depth_settings).performClick();
        return settings;
    }

    @Test
    public void unpaidTheDepthRowShowsTheProOffer() throws Exception {
        LauncherSettingsActivity settings = tapDepthRow(startHome());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_pro_depth_settings).getVisibility());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(app.getString(R.string.pro_offer_title), shadowOf(offer).getTitle().toString());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
