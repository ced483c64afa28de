/*
 * Covers the start-up path to the home screen. The splash screen, started from the launcher
 * intent, must finish within four seconds of looper time, hand on to MainActivity, and save a
 * screen extra into preferences. The intro's location row must switch to its granted state once
 * the permission is granted and the activity resumes. Stepping the intro to its last page and
 * pressing next again must finish it without starting anything, and must clear isIntroPending.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.themestime.mac.ui.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private Intent startFromLauncher(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Extras, when given, are merged into the launch intent; this is how a screen name reaches
        // the splash.
        if (extras != null) launch.putExtras(extras);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances four seconds of main-looper time; the finish check below fails if the splash
        // waits longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        // The activity the splash started, returned for the caller to check.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashHandsTheScreenOnToTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent extras = new Intent().putExtra("screen", "Wallpapers");
        Intent next = startFromLauncher(extras);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The screen extra must be stored in preferences under the same key, "screen".
        assertEquals("Wallpapers", PreferenceHelper.getPreferences(app).getString("screen", ""));
    }

    @Test
    public void permissionRowShowsAGrant() {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        View row = controller.get().findViewById(R.id.row_location);
        // Before the grant, the granted mark is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.perm_granted).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        // The pause and resume after the grant are what make the row refresh.
        controller.pause().resume();
        assertEquals(View.VISIBLE, row.findViewById(R.id.perm_granted).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.perm_action).getVisibility());
    }

    @Test
    public void theTourEndsOnTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // commit rather than apply, so the flag is written before the intro is built.
        PreferenceHelper.getPreferences(app).edit().putBoolean("isIntroPending", true).commit();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View next = intro.findViewById(R.id.btn_next);
        // Five clicks move the pager from page 0 to page 5; the looper is idled after each click
        // so the page change takes effect before the next one.
        for (int i = 0; i < 5; i++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, intro.pager.getCurrentItem());
        // On the last page, the next button reads as intro_done.
        assertEquals(intro.getString(R.string.intro_done), intro.nextButton.getText().toString());
        next.performClick();
        // The home screen that opened the tour is under it; the tour is not opened again.
        assertTrue(intro.isFinishing());
        // No activity is started, and isIntroPending, read with a default of true, must come back
        // false, which shows it was written.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(PreferenceHelper.getPreferences(app).getBoolean("isIntroPending", true));
    }
}
